/*
 * These are the calls the synchronization presenter makes to switch between its two containers and
 * to launch the service.
 */
package org.alvilio.kotlinnative.components.synchronization

import org.alvilio.kotlinnative.components.View

interface SynchronizationView : View {

    fun showRetryContainer(show: Boolean)

    fun showSynchronizationContainer(show: Boolean)

    fun startSynchronizationService()
}

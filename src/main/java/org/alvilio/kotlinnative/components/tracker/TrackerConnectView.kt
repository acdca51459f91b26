/*
 * Declares the screen operations that the tracker presenter's closures call to show connection and
 * loading states.
 */
package org.alvilio.kotlinnative.components.tracker

import org.alvilio.kotlinnative.components.View

interface TrackerConnectView : View {

    fun showTrackerIsConnected()

    fun showTrackerIsDisconnected()

    fun setInputFieldsEnabled(enabled : Boolean)

    fun showLoadingAnimation()

    fun showLoadingTrackerStatusFailed()

}

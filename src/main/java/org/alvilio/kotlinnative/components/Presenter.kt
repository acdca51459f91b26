/*
 * Declares a component's presenter, which holds a View and an event logger and has the same
 * create, show, hide and destroy steps as View.
 */
package org.alvilio.kotlinnative.components

import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.util.lifecycle.LifecycleAware

interface Presenter: UniqueComponent, CoroutineAware{
    val view: View
    /**
     * The star projection accepts a logger of any event type argument.
     */
    val statisticEventLogger: BaseStatisticEventLogger<*>

    fun create()
    fun show()
    fun hide()
    fun destroy()

    fun registerLifecycleAware(lifecycleAware: LifecycleAware)
    /**
     * Receives the navigation data given to this component.
     */
    fun initializeExtras(componentNavigationData: ComponentNavigationData)
}

/*
 * Sets the navigation data's outside-app flag property from the constructor value and writes no
 * keyed entries.
 */
package org.alvilio.kotlinnative.navigation

internal class AbstractComponentNavigatorGoToTrackerConnectClosure(private val methodCallFromOutsideApp: Boolean) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.methodCallFromOutsideApp = methodCallFromOutsideApp
    }
}

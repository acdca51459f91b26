/*
 * Assigns the outside-app flag to the navigation data's property instead of storing it under a
 * key.
 */
package org.alvilio.kotlinnative.navigation

internal class AbstractComponentNavigatorGoToIntroductionScreensClosure(private val methodCallFromOutsideApp: Boolean) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.methodCallFromOutsideApp = methodCallFromOutsideApp
    }
}

/*
 * Puts the password set token string, unchanged, under one fixed key in the navigation data it
 * receives.
 */
package org.alvilio.kotlinnative.navigation

internal class AbstractComponentNavigatorGoToPasswordSetClosure(private val passwordSetToken: String) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.putString("EXTRA_PASSWORD_SET_TOKEN", passwordSetToken)
    }
}

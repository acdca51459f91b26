/*
 * Stores the follow-up action UUID string under one fixed key in the navigation data it is invoked
 * with.
 */
package org.alvilio.kotlinnative.navigation

internal class AbstractComponentNavigatorGoToFollowUpActionClosure(private val followUpActionUuid: String) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.putString("EXTRA_FOLLOW_UP_ACTION_UUID", followUpActionUuid)
    }
}

/*
 * Stores the training UUID string under one fixed key in the navigation data when invoked.
 */
package org.alvilio.kotlinnative.navigation

internal class AbstractComponentNavigatorGoToTrainingClosure(private val trainingUuid: String) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.putString("EXTRA_TRAINING_UUID", trainingUuid)
    }
}

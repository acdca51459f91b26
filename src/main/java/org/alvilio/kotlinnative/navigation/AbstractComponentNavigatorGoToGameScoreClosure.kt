/*
 * Fills navigation data for the game score screen with the task UUID, the task origin enum and the
 * correct and wrong stimulus counts, each under its own fixed key. No value is checked, so zero or
 * negative counts are stored exactly as given.
 */
package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

internal class AbstractComponentNavigatorGoToGameScoreClosure(
    private val taskUuid: String,
    private val taskOrigin: TaskHistoryEntry.Origin,
    private val stimulusCorrectCount: Int,
    private val stimulusWrongCount: Int
) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.putString("EXTRA_TASK_UUID", taskUuid)
        // The origin enum goes through a serializer built from its class simple name and from its
        // values and their names, listed in the same order.
        componentNavigationData.putObject(
            "EXTRA_TASK_ORIGIN",
            taskOrigin,
            CommonEnumSerializer(
                TaskHistoryEntry.Origin::class.simpleName!!,
                TaskHistoryEntry.Origin.values(),
                TaskHistoryEntry.Origin.values().map { it.name }.toTypedArray()
            )
        )
        // Both counts are stored as plain ints beside the UUID and origin.
        componentNavigationData.putInt("EXTRA_STIMULUS_CORRECT_COUNT", stimulusCorrectCount)
        componentNavigationData.putInt("EXTRA_STIMULUS_WRONG_COUNT", stimulusWrongCount)
    }
}

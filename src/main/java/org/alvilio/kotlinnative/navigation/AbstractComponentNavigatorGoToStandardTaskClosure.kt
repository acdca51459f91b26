/*
 * Prepares navigation data for a standard task by writing the task UUID and origin under fixed
 * keys and then setting the outside-app flag property. It combines the keyed values also written
 * by the game score closure with the flag handling of the introduction closure.
 */
package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

internal class AbstractComponentNavigatorGoToStandardTaskClosure(
    private val taskUuid: String,
    private val taskOrigin: TaskHistoryEntry.Origin,
    private val methodCallFromOutsideApp: Boolean
) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.putString("EXTRA_TASK_UUID", taskUuid)
        // Serializer arguments follow the same pattern: simple class name, enum values, and their
        // names in matching order.
        componentNavigationData.putObject(
            "EXTRA_TASK_ORIGIN",
            taskOrigin,
            CommonEnumSerializer(
                TaskHistoryEntry.Origin::class.simpleName!!,
                TaskHistoryEntry.Origin.values(),
                TaskHistoryEntry.Origin.values().map { it.name }.toTypedArray()
            )
        )
        // Unlike the UUID and origin, the flag is a property on the data, not a keyed entry.
        componentNavigationData.methodCallFromOutsideApp = methodCallFromOutsideApp
    }
}

/*
 * Writes a story UUID into navigation data and, when a next task is known, also its UUID and
 * origin under separate next-task keys. The story UUID is written on every call, while the
 * next-task values are written only as a pair.
 */
package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

internal class AbstractComponentNavigatorGoToStoryClosure(
    private val storyUuid: String,
    private val nextTaskUuid: String?,
    private val nextTaskOrigin: TaskHistoryEntry.Origin?
) : (ComponentNavigationData) -> Unit {
    override fun invoke(componentNavigationData: ComponentNavigationData) {
        componentNavigationData.putString("EXTRA_STORY_UUID", storyUuid)

        // Both next-task values must be non-null; if either is missing, neither is stored, so a
        // reader never sees a next-task UUID without its origin or the reverse.
        if (nextTaskUuid != null && nextTaskOrigin != null) {
            componentNavigationData.putString("EXTRA_NEXT_TASK_UUID", nextTaskUuid)
            componentNavigationData.putObject(
                "EXTRA_NEXT_TASK_ORIGIN",
                nextTaskOrigin,
                CommonEnumSerializer(
                    TaskHistoryEntry.Origin::class.simpleName!!,
                    TaskHistoryEntry.Origin.values(),
                    TaskHistoryEntry.Origin.values().map { it.name }.toTypedArray()
                )
            )
        }
    }
}

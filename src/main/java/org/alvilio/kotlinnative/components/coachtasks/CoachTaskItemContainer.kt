/*
 * Pairs one task with the display texts and image key its list row needs.
 */
package org.alvilio.kotlinnative.components.coachtasks

import org.alvilio.kotlinnative.model.database.content.task.Task

data class CoachTaskItemContainer(
        val task: Task,
        val competenceText: String,
        val trainingText: String,
        val numberOfTimesTrainedText: String,
        val imageKey: String
)

/*
 * Holds one favorite task together with its ready-made display texts, image key and reminder
 * state.
 */
package org.alvilio.kotlinnative.components.favorites

import org.alvilio.kotlinnative.model.database.content.task.Task

data class FavoriteTaskItemContainer(
    val task: Task,
    val competenceText: String,
    val trainingText: String,
    val numberOfTimesTrainedText: String,
    val imageKey: String,
    val reminderIsActive: Boolean
)

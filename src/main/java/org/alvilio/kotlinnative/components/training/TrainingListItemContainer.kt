/*
 * Bundles a task with its list-item state and a start-button visibility flag.
 */
package org.alvilio.kotlinnative.components.training

import org.alvilio.kotlinnative.model.database.content.task.Task

data class TrainingListItemContainer(val task: Task, val state: TrainingListItemState, val showTaskStartButton: Boolean)

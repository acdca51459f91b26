/*
 * Declares the callbacks a training screen's view exposes: setting up the task list, refreshing
 * it, and showing a training.
 */
package org.alvilio.kotlinnative.components.training

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.content.Training

interface TrainingView : View {
    fun initializeTasks(taskContainers: List<TrainingListItemContainer>)
    fun refreshList(taskContainers: List<TrainingListItemContainer>)
    fun initializeTraining(training: Training)
}

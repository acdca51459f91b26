/*
 * Declares the therapy-plan contract: which competences and trainings are active, which tasks,
 * trainings and competences count as resolved, either overall or since a given DateTime, progress
 * counts and percentages, and which task or training comes next. Competences, trainings and tasks
 * are mostly identified by UUID strings, and several training queries take both a competence UUID
 * and a training UUID. TrainingAndCompetenceFinishedResult pairs a finished training with a
 * finished competence; either may be null. The celebration closure shows a second dialog only when
 * the competence is non-null.
 */
package org.alvilio.kotlinnative.components.therapyplan

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.components.training.TrainingListItemContainer
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.Task

interface TherapyPlanHelper {
    fun initializeTherapyPlan()
    fun isTrainingActive(trainingUuid: String): Boolean
    fun areBaseCompetencesResolved(): Boolean
    fun areBaseTrainingsResolved(competenceUuid: String): Boolean
    fun getBaseCompetenceText(competence: Competence): String
    fun getCompetenceResolvedCount(competenceUuid: String): Int
    fun getTaskListStates(competenceUuid: String, trainingUuid: String): List<TrainingListItemContainer>
    fun getTrainingProgressPercentage(competenceUuid: String, trainingUuid: String): Double
    fun getTrainingResolvedCountSinceTimestamp(competenceUuid: String, trainingUuid: String, timestamp: DateTime): Int
    fun getTrainingResolvedCount(competenceUuid: String, trainingUuid: String): Int
    fun getNumberOfTasksInTraining(competenceUuid: String, trainingUuid: String): Int
    fun getNumberOfResolvedTasksInTraining(competenceUuid: String, trainingUuid: String): Int
    /**
     * The return type is nullable, so callers must handle the case where no next task is given.
     */
    fun getNextTaskInTraining(currentTask: Task): Task?
    fun getNextTrainingSuggestion(lastTraining: Training?): Training?
    fun activateTrainingIfNecessaryOnTaskDone(trainingUuid: String, taskOrigin: TaskHistoryEntry.Origin, taskDoneTimestamp: DateTime)
    /**
     * The result comes back through a no-argument callback instead of a return value. In
     * TherapyPlanHelperImplShowCelebrationDialogClosure, that callback runs after the celebration
     * dialogs close.
     */
    fun checkIfTrainingFinished(view: View, taskUuid: String, taskOrigin: TaskHistoryEntry.Origin, callback: () -> Unit)
    /**
     * Both parameters are nullable, and the start timestamp defaults to null, so callers may leave
     * it out.
     */
    fun activateTraining(trainingUuid: String?, trainingStartTimestamp: DateTime? = null)
    fun isTaskResolved(taskUuid: String): Boolean
    fun isTaskResolvedSinceTimestamp(taskUuid: String, timestamp: DateTime): Boolean
    fun isCompetenceResolved(competenceUuid: String): Boolean
    fun updateActiveCompetences(competenceUuids: List<String>)
    fun getCompetenceDescription(competence: Competence): String
    fun getTrainingTitleText(competenceUuid: String, trainingUuid: String): String
    fun isTrainingResolved(competenceUuid: String, trainingUuid: String): Boolean
    fun isTrainingResolvedSinceTimestamp(competenceUuid: String, trainingUuid: String, timestamp: DateTime): Boolean
    fun debugPrintAllEntries()
    /**
     * These lists are nullable, so callers must deal with null as well as with an empty list.
     */
    val activeCompetences: List<Competence>?
    val activeCompetenceUuids: List<String>?
    val numberOfBaseCompetences: Int
    val activeTraining: Training?
    val lastFinishedTraining: Training?

    data class TrainingAndCompetenceFinishedResult(val training: Training?, val competence: Competence?)
}

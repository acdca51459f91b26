/*
 * Tracks progress through a therapy plan of competences, each holding trainings made of tasks. It
 * keeps two preferences, the active competence list and the active training, plus a history of
 * Start, Pause, Resume and Finish entries per competence and per training. Switching trainings
 * goes through activateTraining, which writes pause entries for what is replaced and start or
 * resume entries for what becomes active, with staggered timestamps, and only then stores the new
 * active training. When a therapy-plan task is done, checkIfTrainingFinished writes Finish entries
 * for the training and, if all its trainings are resolved, its competence, then shows a
 * celebration dialog before the caller's callback. The other members derive task list states,
 * progress, suggestions and texts from these entries and the DAOs.
 */
package org.alvilio.kotlinnative.components.therapyplan

import com.soywiz.klock.DateTime
import com.soywiz.klock.milliseconds

import kotlinx.serialization.builtins.serializer

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.components.training.TrainingListItemContainer
import org.alvilio.kotlinnative.components.training.TrainingListItemState
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TherapyPlanHistoryEntryDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingCelebrationDialogFacade
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.StatisticEvent
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactory
import org.alvilio.kotlinnative.statistics.logger.TherapyPlanStatisticEventLogger
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class TherapyPlanHelperImpl(
    serviceLocator: ServiceLocator
) : TherapyPlanHelper {

    private val statisticEventLoggerFactory: StatisticEventLoggerFactory by serviceLocator.get()
    /**
     * Built once per helper with the TherapyPlanComponent tag, so every statistic event from this
     * class is attributed to the therapy plan component.
     */
    private val statisticEventLogger = statisticEventLoggerFactory.createTherapyPlanStatisticEventLogger(
        TherapyPlanStatisticEventLogger.Component.TherapyPlanComponent)

    private val appConfig: AppConfig by serviceLocator.get()
    private val stringResolver: StringResolver by serviceLocator.get()
    /**
     * Holds the plan state under two keys, "therapy_plan_active_competences" (a list of competence
     * uuids) and "therapy_plan_active_training" (a single uuid or null); the literals are repeated
     * in several methods and must stay identical.
     */
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get()
    private val userManager: UserManager by serviceLocator.get()

    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get()
    private val therapyPlanHistoryEntryDao: TherapyPlanHistoryEntryDao by serviceLocator.get()

    private val taskDao: TaskDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()


    // dialog facades
    private val trainingCelebrationDialogFacade: TrainingCelebrationDialogFacade by serviceLocator.get()
    /**
     * Internal rather than private, so code outside this class but in the same module can reach
     * the competence dialog facade, while the training one stays private.
     */
    internal val competenceCelebrationDialogFacade: CompetenceCelebrationDialogFacade by serviceLocator.get()

    private val logger by serviceLocator.getLogger(this)

    /**
     * Collects all history entries into one string and logs it with a single debug call; type and
     * action labels are padded to equal width so the columns line up.
     */
    override fun debugPrintAllEntries() {
        val debugString = StringBuilder(" \n")
        debugString.append("DEBUG PRINT - TherapyPlanHistory --- Start\n")

        therapyPlanHistoryEntryDao.getAllForDebug().forEach {
            val type = if (it.type == TherapyPlanHistoryEntry.Type.Training) {
                "Training  "
            } else {
                "Competence"
            }

            val action = when (it.action) {
                TherapyPlanHistoryEntry.Action.Start -> "Start "
                TherapyPlanHistoryEntry.Action.Finish -> "Finish"
                TherapyPlanHistoryEntry.Action.Resume -> "Resume"
                TherapyPlanHistoryEntry.Action.Pause -> "Pause "
            }

            debugString.append("DEBUG PRINT - TherapyPlanHistory --- ${it.timestamp} | $type | $action | ${it.competenceUuid} | ${it.trainingUuid}\n")
        }

        debugString.append("DEBUG PRINT - TherapyPlanHistory --- End")
        logger.d(debugString.toString())
    }

    /**
     * Runs once: a non-null active competence list, even an empty one, counts as already
     * initialized. It needs at least one base competence in the default category and at least one
     * training for the first of them, since first() throws NoSuchElementException on an empty
     * list.
     */
    override fun initializeTherapyPlan() {
        // do nothing if already initialized
        if (appPreferenceDao.getList("therapy_plan_active_competences", String.serializer()) != null) {
            return
        }

        val defaultCategory = contentCategoryDao.getDefault()
        val baseCompetences = competenceDao.getByContentCategory(defaultCategory.uuid)
            .filter { it.isBaseCompetence }

        // automatically set as active competences
        doUpdateActiveCompetences(baseCompetences.map { it.uuid }, StatisticEvent.Initiator.SYSTEM)

        // automatically set first active training
        val activeTraining = trainingDao.getByCompetence(baseCompetences.first().uuid).first()
        // Stores the active training directly instead of going through activateTraining, so no
        // pause or resume logic runs; the explicit start entries below, stamped with the current
        // time, take its place.
        setActiveTraining(activeTraining.uuid, StatisticEvent.Initiator.SYSTEM)

        // activate first base competence and the training for the base competence
        startCompetence(baseCompetences.first().uuid)
        startTraining(activeTraining.uuid)
    }

    /**
     * Only therapy-plan tasks switch the active training. A done task from another training makes
     * that training active, using the task's completion time as the start time so the history
     * entries match when the task was done rather than when this call runs.
     */
    override fun activateTrainingIfNecessaryOnTaskDone(
        trainingUuid: String,
        taskOrigin: TaskHistoryEntry.Origin,
        taskDoneTimestamp: DateTime
    ) {
        if (taskOrigin != TaskHistoryEntry.Origin.THERAPY_PLAN) {
            return
        }

        val currentActiveTraining = activeTraining
        if (trainingUuid != currentActiveTraining?.uuid) {
            activateTraining(trainingUuid, taskDoneTimestamp)
        }
    }

    /**
     * For non-therapy-plan origins the result stays null, so showCelebrationDialog just runs the
     * callback; otherwise the finish check may write Finish entries before any dialog appears.
     */
    override fun checkIfTrainingFinished(view: View, taskUuid: String, taskOrigin: TaskHistoryEntry.Origin, callback: () -> Unit) {
        val trainingFinishedResult = if (taskOrigin == TaskHistoryEntry.Origin.THERAPY_PLAN) {
            checkIfTrainingOrCompetenceIsFinished(taskUuid)
        } else {
            null
        }

        showCelebrationDialog(view, trainingFinishedResult, callback)
    }

    /**
     * A training counts as finished only when it is the active one and every one of its tasks was
     * resolved since its latest Start entry. Relies on such a Start entry existing (the !! throws
     * otherwise). Example: 4 tasks, 4 resolved since start, training active, so it is finished;
     * with 3 of 4 both result fields are null.
     */
    private fun checkIfTrainingOrCompetenceIsFinished(taskUuid: String): TherapyPlanHelper.TrainingAndCompetenceFinishedResult {
        // is the training active?
        val task = taskDao.getByUuid(taskUuid)
        val training = trainingDao.getByUuid(task.trainingUuid)
        val trainingTasks = taskDao.getByTraining(training.uuid)
        val currentActiveTraining = activeTraining
        val isTrainingActive = currentActiveTraining?.uuid == training.uuid

        // check if all tasks were resolved since the training was started
        val latestTrainingStart = therapyPlanHistoryEntryDao.getLatestTrainingStart(training.competenceUuid, training.uuid)!!

        val numberOfResolvedTasks = trainingTasks.count {
            isTaskResolvedSinceTimestamp(it.uuid, latestTrainingStart.timestamp)
        }

        // finishTraining runs before the trainings are counted, so the training just finished
        // already counts toward its competence. Example: 3 trainings, 2 finished since the
        // competence start; after this Finish the count is 3 of 3 and the competence is finished
        // too.
        return if (isTrainingActive && numberOfResolvedTasks == trainingTasks.size) {
            // training completed

            // is the competence active
            val competence = competenceDao.getByUuid(training.competenceUuid)

            // finish training
            finishTraining(training.uuid)

            // check if all trainings were finished
            val competenceTrainings = trainingDao.getByCompetence(competence.uuid)

            // check if all trainings were resolved since the competence was started
            val latestCompetenceStart = therapyPlanHistoryEntryDao.getLatestCompetenceStart(competence.uuid)!!

            val numberOfResolvedTrainings = competenceTrainings.count {
                isTrainingResolvedSinceTimestamp(competence.uuid, it.uuid, latestCompetenceStart.timestamp)
            }

            // no training is active right now
            setActiveTraining(null, StatisticEvent.Initiator.PARTICIPANT)

            // The active training is cleared in both outcomes, so after a finished training the
            // user must pick the next one; only the competence field tells the caller whether the
            // whole competence was completed.
            if (numberOfResolvedTrainings == competenceTrainings.size) {
                // competence completed
                finishCompetence(competence.uuid)

                TherapyPlanHelper.TrainingAndCompetenceFinishedResult(
                    training = training,
                    competence = competence
                )
            } else {
                // next training has to be activated
                TherapyPlanHelper.TrainingAndCompetenceFinishedResult(
                    training = training,
                    competence = null
                )
            }
        } else {
            // The training is unfinished or not active: both fields are null, which
            // showCelebrationDialog treats like a missing result.
            TherapyPlanHelper.TrainingAndCompetenceFinishedResult(
                training = null,
                competence = null
            )
        }
    }

    /**
     * Without a finished training the callback runs at once and no dialog appears. Otherwise the
     * training dialog gets a closure object carrying this helper, the result, the view and the
     * callback, so what happens when the dialog closes is left to that closure.
     */
    private fun showCelebrationDialog(
        view: View,
        trainingAndCompetenceFinishedResult: TherapyPlanHelper.TrainingAndCompetenceFinishedResult?,
        callback: () -> Unit
    ) {
        if (trainingAndCompetenceFinishedResult?.training == null) {
            callback()
            return
        }

        trainingCelebrationDialogFacade.showTrainingCelebrationDialog(
            view,
            trainingAndCompetenceFinishedResult.training,
            TherapyPlanHelperImplShowCelebrationDialogClosure(
                this,
                trainingAndCompetenceFinishedResult,
                view,
                callback
            )
        )
    }

    /**
     * Builds one container per task in DAO order with a state and a flag that only the single
     * current task gets. If the training was ever finished, open tasks are all Active and none is
     * flagged; this path relies on a Start entry existing, since the !! throws otherwise.
     */
    override fun getTaskListStates(competenceUuid: String, trainingUuid: String): List<TrainingListItemContainer> {
        val latestTrainingStart = therapyPlanHistoryEntryDao.getLatestTrainingStart(competenceUuid, trainingUuid)

        val tasks = taskDao.getByTraining(trainingUuid)

        val taskItemStates = if (isTrainingResolved(competenceUuid, trainingUuid)) {
            tasks.map {
                val isTaskResolved = isTaskResolvedSinceTimestamp(it.uuid, latestTrainingStart!!.timestamp)

                TrainingListItemContainer(it, if (isTaskResolved) {
                    TrainingListItemState.Done
                } else {
                    // the whole training is already resolved, so every open task stays available
                    TrainingListItemState.Active
                }, false)
            }
        } else {
            // Unfinished training: the first task not resolved since the latest start becomes
            // Active and flagged, and each later open task is Disabled. Example: t1 done, t2 open,
            // t3 open gives Done, Active(true), Disabled. Without any Start entry no task counts
            // as done, so t1 is Active and the rest Disabled.
            var foundActiveItem = false

            tasks.map {
                if (latestTrainingStart != null
                    && isTaskResolvedSinceTimestamp(it.uuid, latestTrainingStart.timestamp)) {
                    TrainingListItemContainer(it, TrainingListItemState.Done, false)
                } else if (!foundActiveItem) {
                    foundActiveItem = true
                    TrainingListItemContainer(it, TrainingListItemState.Active, true)
                } else {
                    TrainingListItemContainer(it, TrainingListItemState.Disabled, false)
                }
            }
        }

        return taskItemStates
    }

    /**
     * Null until initializeTherapyPlan or updateActiveCompetences has stored a list; the stored
     * order is the sorted order written by doUpdateActiveCompetences.
     */
    override val activeCompetenceUuids: List<String>? get() {
        return appPreferenceDao.getList("therapy_plan_active_competences", String.serializer())
    }

    /**
     * Loads each stored uuid through the DAO in the stored order; null when no list was ever
     * stored.
     */
    override val activeCompetences: List<Competence>? get() {
        return activeCompetenceUuids?.map {
            competenceDao.getByUuid(it)
        }
    }

    /**
     * Marks the change as participant-initiated; initialization uses the same path with the SYSTEM
     * initiator.
     */
    override fun updateActiveCompetences(competenceUuids: List<String>) {
        doUpdateActiveCompetences(competenceUuids, StatisticEvent.Initiator.PARTICIPANT)
    }

    /**
     * If the active training belongs to a competence that is no longer in the list, it is
     * deactivated first through activateTraining(null), which pauses both that training and its
     * competence. The list is stored in sorted order, while the statistic event gets the uuids
     * exactly as passed in.
     */
    private fun doUpdateActiveCompetences(competenceUuids: List<String>, initiator: StatisticEvent.Initiator) {
        // check if currently active training was deleted
        val activeTraining = this.activeTraining
        if (activeTraining != null && !competenceUuids.contains(activeTraining.competenceUuid)) {
            activateTraining(null)
        }

        // sort competences
        val competences = competenceUuids
            .map { competenceDao.getByUuid(it) }
            .sortedWith(TherapyPlanHelperImplDoUpdateActiveCompetencesInlinedSortedByClosure())

        appPreferenceDao.putList(
            "therapy_plan_active_competences",
            competences.map { it.uuid },
            String.serializer()
        )

        statisticEventLogger.logTherapyPlanUpdateActiveCompetences(initiator, competenceUuids)
    }

    /**
     * Compares against the raw preference string without loading the training, so a null uuid
     * argument matches when no training is active.
     */
    override fun isTrainingActive(trainingUuid: String): Boolean {
        return appPreferenceDao.getString("therapy_plan_active_training") == trainingUuid
    }

    /**
     * Reads the active uuid fresh on each access, so it reflects any change made through
     * setActiveTraining.
     */
    override val activeTraining: Training? get() {
        return appPreferenceDao.getString("therapy_plan_active_training")?.let {
            trainingDao.getByUuid(it)
        }
    }

    /**
     * Every change to the active training goes through here, so each one is also logged with its
     * initiator, a null uuid included.
     */
    private fun setActiveTraining(trainingUuid: String?, initiator: StatisticEvent.Initiator) {
        appPreferenceDao.putString("therapy_plan_active_training", trainingUuid)
        statisticEventLogger.logTherapyPlanUpdateActiveTraining(initiator, trainingUuid)
    }

    /*
     * Pause the current training and, if the competence changes, its competence
     * Start or resume the competence of the new training and set the training as active
     *
     * This function is also used when a task of a non-active training is marked as done.
     */
    override fun activateTraining(trainingUuid: String?, trainingStartTimestamp: DateTime?) {
        // The offsets keep one activation's history entries in a fixed order. Example with start
        // time T: training Pause at T-3ms, competence Pause at T-2ms, competence Start or Resume
        // at T-1ms, training Start or Resume at T. Without a given start time the training entry
        // is stamped at insert time, which is still after T.
        val timestampNow = trainingStartTimestamp ?: DateTime.now()
        val competenceStartTimestamp = timestampNow - 1.milliseconds
        val competencePausedTimestamp = timestampNow - 2.milliseconds
        val trainingPausedTimestamp = timestampNow - 3.milliseconds

        // start or resume the competence of the new training
        fun activateNewTraining(newTraining: Training) {
            // Writes nothing if the new competence's latest entry is Start or Resume, because it
            // is already running; a Finish or no entry means a fresh Start.
            val competenceHistoryEntry = therapyPlanHistoryEntryDao.getLatestCompetenceEntry(newTraining.competenceUuid)

            if (competenceHistoryEntry?.action == null || competenceHistoryEntry.action == TherapyPlanHistoryEntry.Action.Finish) {
                // running for the first time
                startCompetence(newTraining.competenceUuid, competenceStartTimestamp)
            } else if (competenceHistoryEntry.action == TherapyPlanHistoryEntry.Action.Pause) {
                // resume competence
                resumeCompetence(newTraining.competenceUuid, competenceStartTimestamp)
            }
        }

        // Read before anything is written, so the training being replaced is still the one stored
        // in preferences.
        val activeTraining = this.activeTraining

        // selected training
        val training = trainingUuid?.let { trainingDao.getByUuid(it) }

        // pause current competence and current active training which will be replaced
        if (activeTraining == null) {
            // no other active training?
            if (training != null) {
                // With no active training, a competence can still be running from earlier, for
                // example after a finished training cleared the active training. A different
                // running competence is paused; if the running one is the new training's
                // competence, no competence entry is written.
                val latestCompetenceEntry = therapyPlanHistoryEntryDao.getLatestCompetenceEntry()

                if (latestCompetenceEntry != null
                    && latestCompetenceEntry.competenceUuid != training.competenceUuid
                    && (latestCompetenceEntry.action == TherapyPlanHistoryEntry.Action.Start
                            || latestCompetenceEntry.action == TherapyPlanHistoryEntry.Action.Resume)) {
                    // another competence is still running
                    pauseCompetence(latestCompetenceEntry.competenceUuid, competencePausedTimestamp)
                }

                if (latestCompetenceEntry == null
                    || latestCompetenceEntry.competenceUuid != training.competenceUuid
                    || latestCompetenceEntry.action == TherapyPlanHistoryEntry.Action.Finish
                    || latestCompetenceEntry.action == TherapyPlanHistoryEntry.Action.Pause) {
                    activateNewTraining(training)
                }
            }
        } else {
            // selected training changed
            pauseTraining(activeTraining.uuid, trainingPausedTimestamp)

            if (training != null) {
                if (activeTraining.competenceUuid != training.competenceUuid) {
                    // competence changed
                    pauseCompetence(activeTraining.competenceUuid, competencePausedTimestamp)
                    activateNewTraining(training)
                }
            } else {
                // no new training, so pause the competence as well
                pauseCompetence(activeTraining.competenceUuid, competencePausedTimestamp)
            }
        }

        // continue/start new training
        if (training != null) {
            // Start is written if the training never ran or was finished, Resume if it was paused;
            // if its latest entry is already Start or Resume, nothing is written.
            val trainingHistoryEntry = therapyPlanHistoryEntryDao.getLatestTrainingEntry(training.competenceUuid, training.uuid)
            if (trainingHistoryEntry?.action == null || trainingHistoryEntry.action == TherapyPlanHistoryEntry.Action.Finish) {
                // running for the first time
                startTraining(training.uuid, trainingStartTimestamp)
            } else if (trainingHistoryEntry.action == TherapyPlanHistoryEntry.Action.Pause) {
                // resume training
                resumeTraining(training.uuid, trainingStartTimestamp)
            }
        }

        // Stored last, so the pause and start entries above are computed against the previous
        // active training.
        setActiveTraining(trainingUuid, StatisticEvent.Initiator.PARTICIPANT)
    }

    /**
     * Competence wrappers only pick the action; a null timestamp means the entry gets the time of
     * insertion.
     */
    private fun startCompetence(competenceUuid: String, timestamp: DateTime? = null) {
        registerCompetenceAction(competenceUuid, TherapyPlanHistoryEntry.Action.Start, timestamp)
    }

    private fun finishCompetence(competenceUuid: String) {
        registerCompetenceAction(competenceUuid, TherapyPlanHistoryEntry.Action.Finish)
    }

    private fun resumeCompetence(competenceUuid: String, timestamp: DateTime? = null) {
        registerCompetenceAction(competenceUuid, TherapyPlanHistoryEntry.Action.Resume, timestamp)
    }

    private fun pauseCompetence(competenceUuid: String, timestamp: DateTime? = null) {
        registerCompetenceAction(competenceUuid, TherapyPlanHistoryEntry.Action.Pause, timestamp)
    }

    /**
     * Training wrappers look up the training to get its competence uuid, so every training entry
     * is tied to both ids and can be queried per competence and training.
     */
    private fun startTraining(trainingUuid: String, timestamp: DateTime? = null) {
        val competenceUuid = trainingDao.getByUuid(trainingUuid).competenceUuid
        registerTrainingAction(competenceUuid, trainingUuid, TherapyPlanHistoryEntry.Action.Start, timestamp)
    }

    private fun finishTraining(trainingUuid: String, timestamp: DateTime? = null) {
        val competenceUuid = trainingDao.getByUuid(trainingUuid).competenceUuid
        registerTrainingAction(competenceUuid, trainingUuid, TherapyPlanHistoryEntry.Action.Finish, timestamp)
    }

    private fun resumeTraining(trainingUuid: String, timestamp: DateTime? = null) {
        val competenceUuid = trainingDao.getByUuid(trainingUuid).competenceUuid
        registerTrainingAction(competenceUuid, trainingUuid, TherapyPlanHistoryEntry.Action.Resume, timestamp)
    }

    private fun pauseTraining(trainingUuid: String, timestamp: DateTime? = null) {
        val competenceUuid = trainingDao.getByUuid(trainingUuid).competenceUuid
        registerTrainingAction(competenceUuid, trainingUuid, TherapyPlanHistoryEntry.Action.Pause, timestamp)
    }

    /**
     * Training entries carry both uuids and the Training type; competence entries below have a
     * null training uuid and the Competence type. The latest-entry queries tell them apart by
     * these fields.
     */
    private fun registerTrainingAction(competenceUuid: String, trainingUuid: String, action: TherapyPlanHistoryEntry.Action, timestamp: DateTime? = null) {
        therapyPlanHistoryEntryDao.insertTherapyPlanHistoryEntry(
            TherapyPlanHistoryEntry(
                competenceUuid = competenceUuid,
                trainingUuid = trainingUuid,
                type = TherapyPlanHistoryEntry.Type.Training,
                action = action,
                timestamp = timestamp ?: DateTime.now()
            )
        )
    }

    private fun registerCompetenceAction(competenceUuid: String, action: TherapyPlanHistoryEntry.Action, timestamp: DateTime? = null) {
        therapyPlanHistoryEntryDao.insertTherapyPlanHistoryEntry(
            TherapyPlanHistoryEntry(
                competenceUuid = competenceUuid,
                trainingUuid = null,
                type = TherapyPlanHistoryEntry.Type.Competence,
                action = action,
                timestamp = timestamp ?: DateTime.now()
            )
        )
    }

    /**
     * Resolved means finished at least once, at any time, no matter how often it was restarted
     * since.
     */
    override fun isCompetenceResolved(competenceUuid: String): Boolean {
        return getCompetenceResolvedCount(competenceUuid) > 0
    }

    override fun getCompetenceResolvedCount(competenceUuid: String): Int {
        return therapyPlanHistoryEntryDao.countCompetenceFinishedEntries(competenceUuid)
    }

    /**
     * Like isCompetenceResolved, one Finish entry ever is enough, so a finished training stays
     * resolved after a restart.
     */
    override fun isTrainingResolved(competenceUuid: String, trainingUuid: String): Boolean {
        return getTrainingResolvedCount(competenceUuid, trainingUuid) > 0
    }

    override fun getTrainingResolvedCount(competenceUuid: String, trainingUuid: String): Int {
        return therapyPlanHistoryEntryDao.countTrainingFinishedEntries(competenceUuid, trainingUuid)
    }

    /**
     * Counts only Finish entries at or after the given time; used to judge completion since the
     * latest start rather than ever.
     */
    override fun isTrainingResolvedSinceTimestamp(competenceUuid: String, trainingUuid: String, timestamp: DateTime): Boolean {
        return getTrainingResolvedCountSinceTimestamp(competenceUuid, trainingUuid, timestamp) > 0
    }

    override fun getTrainingResolvedCountSinceTimestamp(competenceUuid: String, trainingUuid: String, timestamp: DateTime): Int {
        return therapyPlanHistoryEntryDao.countTrainingFinishedEntriesSinceTimestamp(competenceUuid, trainingUuid, timestamp)
    }

    /**
     * Only resolutions recorded in the therapy plan count, not those from other origins.
     */
    override fun isTaskResolved(taskUuid: String): Boolean {
        // task must be resolved in the therapy plan
        return taskHistoryEntryDao.isTaskResolvedInTherapyPlan(taskUuid)
    }

    override fun isTaskResolvedSinceTimestamp(taskUuid: String, timestamp: DateTime): Boolean {
        // task must be resolved in the therapy plan
        return taskHistoryEntryDao.isTaskResolvedInTherapyPlanSinceTimestamp(taskUuid, timestamp)
    }

    /**
     * With a single base competence the text has no index; with more, the competence's order field
     * is passed as the index argument.
     */
    override fun getBaseCompetenceText(competence: Competence): String {
        // important to simply call the base text if there is only one base competence
        return if (numberOfBaseCompetences > 1) {
            stringResolver.get("THERAPY_PLAN_BASE_COMPETENCE_INDEXED", competence.order)
        } else {
            stringResolver.get("THERAPY_PLAN_BASE_COMPETENCE")
        }
    }

    /**
     * Queried afresh on each access, through the same default-category filter used by
     * initializeTherapyPlan and areBaseCompetencesResolved.
     */
    override val numberOfBaseCompetences: Int get() {
        val defaultCategory = contentCategoryDao.getDefault()
        val baseCompetences = competenceDao.getByContentCategory(defaultCategory.uuid)
            .filter { it.isBaseCompetence }

        return baseCompetences.size
    }

    /**
     * True when every base competence has been finished at least once; all() also returns true
     * when there are none.
     */
    override fun areBaseCompetencesResolved(): Boolean {
        val defaultCategory = contentCategoryDao.getDefault()

        return competenceDao.getByContentCategory(defaultCategory.uuid)
            .filter { it.isBaseCompetence }
            .all { isCompetenceResolved(it.uuid) }
    }

    /**
     * Uses the isBaseTraining flag of the competence's trainings; with no base trainings the
     * result is true.
     */
    override fun areBaseTrainingsResolved(competenceUuid: String): Boolean {
        return trainingDao.getByCompetence(competenceUuid)
            .filter { it.isBaseTraining }
            .all { isTrainingResolved(competenceUuid, it.uuid) }
    }

    /**
     * Replaces the literal "${username}" placeholder (the backslash escapes the Kotlin template);
     * with no username it becomes an empty string.
     */
    override fun getCompetenceDescription(competence: Competence): String {
        val competenceDescriptionWithLabels = competence.description
        val username = userManager.username ?: ""
        return competenceDescriptionWithLabels.replace("\${username}", username)
    }

    /**
     * Based on the most recent training Finish entry; null when no training was ever finished or
     * the entry has no training uuid.
     */
    override val lastFinishedTraining: Training? get() {
        val latestEntry = therapyPlanHistoryEntryDao.getLatestTrainingFinish()
        return latestEntry?.trainingUuid?.let {
            trainingDao.getByUuid(it)
        }
    }

    /**
     * Looks through active competences in order and returns the first training never finished,
     * going by DAO order inside each competence. Needs a stored active competence list, since the
     * !! calls throw when it is null.
     */
    override fun getNextTrainingSuggestion(lastTraining: Training?): Training? {
        fun suggest(competences: List<Competence>): Training? {
            competences.forEach { competence ->
                trainingDao.getByCompetence(competence.uuid).forEach { training ->
                    if (!isTrainingResolved(training.competenceUuid, training.uuid)) {
                        return training
                    }
                }
            }

            return null
        }

        // If the last training's competence is active and not yet finished, the search stays
        // inside that competence and returns null when all its trainings were finished before,
        // without checking other competences.
        if (lastTraining != null && activeCompetenceUuids!!.contains(lastTraining.competenceUuid)) {
            // the competence of the current training is an active competence
            if (!isCompetenceResolved(lastTraining.competenceUuid)) {
                // the training's competence is not resolved yet, so show the next training
                trainingDao.getByCompetence(lastTraining.competenceUuid).forEach { training ->
                    if (!isTrainingResolved(training.competenceUuid, training.uuid)) {
                        // no need to continue to iterate here outside this list, so return will do
                        return training
                    }
                }

                return null
            }

            val activeCompetences = this.activeCompetences!!
            val lastCompetence = competenceDao.getByUuid(lastTraining.competenceUuid)

            // in this case, we start right after the current competence and work our way down.
            // if we reach the end, we wrap. in other words, if the current competence is the last active one,
            // we restart from the top and continue downwards until we reach the current competence again.
            val currentCompetenceIndex = activeCompetences.indexOfFirst {
                it.uuid == lastCompetence.uuid
            }

            // The list is rotated to start after the current competence, which is itself left out.
            // Example: active [A, B, C, D] with last B at index 1 gives [C, D] plus [A], so [C, D,
            // A]. The index is never -1 here because the branch checked that the competence is
            // active.
            val competencesInNewOrder = activeCompetences
                .subList(currentCompetenceIndex + 1, activeCompetences.size)
                .plus(activeCompetences.subList(0, currentCompetenceIndex))

            return suggest(competencesInNewOrder)
        } else {
            // if we do not have a last training, or the current competence is not an active one,
            // we will always start from the top
            val activeCompetences = this.activeCompetences!!
            return suggest(activeCompetences)
        }
    }

    /**
     * Takes the position after the last task with the current uuid, so a duplicate in the list
     * moves on from its last occurrence. Example: 4 tasks, current at index 3, next index 4 is not
     * below 4, so null is returned.
     */
    override fun getNextTaskInTraining(currentTask: Task): Task? {
        val allTasks = taskDao.getByTraining(currentTask.trainingUuid)

        // index after the last task with the uuid of the current task
        var nextTaskIndex = -1
        allTasks.forEachIndexed { index, task ->
            if (task.uuid == currentTask.uuid) {
                nextTaskIndex = index + 1
            }
        }

        return if (nextTaskIndex >= allTasks.size) {
            null
        } else {
            allTasks[nextTaskIndex]
        }
    }

    override fun getNumberOfTasksInTraining(competenceUuid: String, trainingUuid: String): Int {
        // ignores the competence uuid
        return taskDao.getByTraining(trainingUuid).size
    }

    /**
     * Counts only tasks resolved since the latest training start, so an earlier run of the
     * training does not count; with no Start entry the count stays 0.
     */
    override fun getNumberOfResolvedTasksInTraining(competenceUuid: String, trainingUuid: String): Int {
        var count = 0

        val trainingStart = therapyPlanHistoryEntryDao.getLatestTrainingStart(competenceUuid, trainingUuid)
        val tasks = taskDao.getByTraining(trainingUuid)
        if (trainingStart != null) {
            count += tasks.count { isTaskResolvedSinceTimestamp(it.uuid, trainingStart.timestamp) }
        }

        return count
    }

    /**
     * Returns a fraction, not a value out of 100. Example: 3 of 4 tasks resolved gives 0.75.
     */
    override fun getTrainingProgressPercentage(competenceUuid: String, trainingUuid: String): Double {
        val total = getNumberOfTasksInTraining(competenceUuid, trainingUuid).toDouble()
        val resolved = getNumberOfResolvedTasksInTraining(competenceUuid, trainingUuid).toDouble()

        return resolved/total
    }

    /**
     * The index is zero-based, so the title shows it plus one. Example: the second training of a
     * competence is titled with 2.
     */
    override fun getTrainingTitleText(competenceUuid: String, trainingUuid: String): String {
        val training = trainingDao.getByUuid(trainingUuid)
        val trainingIndex = getTrainingIndexInCompetence(competenceUuid, trainingUuid)

        return stringResolver.get("THERAPY_PLAN_TRAINING_TITLE", trainingIndex + 1, training.name)
    }

    /**
     * Uses the position in the competence's training list in DAO order; first() throws
     * NoSuchElementException if the training is not in that competence.
     */
    private fun getTrainingIndexInCompetence(competenceUuid: String, trainingUuid: String): Int {
        val trainingsOfCurrentCompetence = trainingDao.getByCompetence(competenceUuid)

        return trainingsOfCurrentCompetence.mapIndexed { index, training ->
            if (training.uuid == trainingUuid) {
                index
            } else {
                null
            }
        }.filterNotNull().first()
    }
}

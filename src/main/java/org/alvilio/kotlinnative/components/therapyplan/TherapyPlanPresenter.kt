/*
 * Drives the therapy plan screen. It loads the active competences from TherapyPlanHelper, pushes
 * them to the view, and answers the view's questions: which competences and trainings are
 * unlocked, how often each was resolved, and which page to open first. Unlocking is sequential. A
 * base item is enabled only once every base item before it in DAO order is resolved, and non-base
 * items wait for all base items. Clicks go to the component navigator or to a dialog explaining
 * why an item is locked.
 */
package org.alvilio.kotlinnative.components.therapyplan

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.StoryDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceSelectionDisabledDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TherapyPlanInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingDisabledDialogFacade
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.statistics.logger.StoryStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.TherapyPlanStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class TherapyPlanPresenter(serviceLocator: ServiceLocator, view: TherapyPlanView): BasePresenter<TherapyPlanView>(serviceLocator, view) {

    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val storyDao: StoryDao by serviceLocator.get()

    private val competenceSelectionDisabledDialogFacade: CompetenceSelectionDisabledDialogFacade by serviceLocator.get()
    private val trainingDisabledDialogFacade: TrainingDisabledDialogFacade by serviceLocator.get()
    private val therapyPlanInstructionsDialogFacade: TherapyPlanInstructionsDialogFacade by serviceLocator.get()

    private val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get()

    /**
     * Lateinit and assigned only by refreshCompetences, which show calls, so reading it before the
     * first show throws UninitializedPropertyAccessException.
     */
    lateinit var competences: List<Competence>

    override val statisticEventLogger: TherapyPlanStatisticEventLogger =
            statisticEventLoggerFactory.createTherapyPlanStatisticEventLogger(TherapyPlanStatisticEventLogger.Component.TherapyPlanComponent)
    private val storyStatisticEventLogger: StoryStatisticEventLogger = statisticEventLoggerFactory
            .createStoryStatisticEventLogger(StoryStatisticEventLogger.Component.CompetenceComponent)

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("TherapyPlan")
    }

    override val componentIdentifier: ComponentIdentifier = COMPONENT_IDENTIFIER

    override fun show() {
        super.show()
        refreshCompetences()

        // The instructions dialog appears only when at least one base competence exists and all
        // are resolved. A missing preference (null) counts as not shown. The flag is written
        // before the dialog opens, so the dialog is shown at most once.
        if (therapyPlanHelper.areBaseCompetencesResolved() && therapyPlanHelper.numberOfBaseCompetences > 0 && (appPreferenceDao.getBoolean("therapy_plan_instructions_dialog_shown") == true).not()) {
            appPreferenceDao.putBoolean("therapy_plan_instructions_dialog_shown", true)
            therapyPlanInstructionsDialogFacade.showTherapyPlanInstructionsDialog(this)
        }
    }

    fun refreshCompetences() {
        // The !! throws NullPointerException if the helper has no active competence list yet.
        competences = therapyPlanHelper.activeCompetences!!
        val baseCompetencesResolved = therapyPlanHelper.areBaseCompetencesResolved()
        view.refreshCompetences(competences, baseCompetencesResolved)
    }

    fun getTrainingsByCompetence(competence: Competence): List<Training> {
        return trainingDao.getByCompetence(competence.uuid)
    }

    /**
     * If a training is active, returns the position of its competence in activeCompetenceUuids, or
     * -1 when it is not listed. For example, uuids [a, b, c] with the active training under c
     * gives 2. Otherwise it uses the last finished training's competence, falling back to 0 when
     * that is absent or unlisted. It returns 0 when there is neither an active nor a finished
     * training.
     */
    fun getDefaultSelectedPageIndex(): Int {
        val activeTraining = therapyPlanHelper.activeTraining

        if (activeTraining != null) {
            var index = 0

            for (competenceUuid in therapyPlanHelper.activeCompetenceUuids!!) {
                if (competenceUuid == activeTraining.competenceUuid) {
                    return index
                }
                index++
            }

            return -1
        } else {
            val lastFinishedTraining = therapyPlanHelper.lastFinishedTraining

            if (lastFinishedTraining != null) {
                var index: Int? = therapyPlanHelper.activeCompetenceUuids?.indexOf(lastFinishedTraining.competenceUuid)

                if (index == null || index == -1)
                    index = 0

                return index
            }
        }

        return 0
    }

    fun getCompetenceDescription(competence: Competence): String? {
        return therapyPlanHelper.getCompetenceDescription(competence)
    }

    fun isCompetenceEnabled(competenceUuid: String): Boolean {
        val competence = competenceDao.getByUuid(competenceUuid)
        val areBaseCompetencesResolved = therapyPlanHelper.areBaseCompetencesResolved()

        // A non-base competence stays locked until every base competence is resolved.
        if (competence.isBaseCompetence.not()) {
            return areBaseCompetencesResolved
        } else {
            val defaultCategory = contentCategoryDao.getDefault()
            val competencesToBeResolved = competenceDao.getByContentCategory(defaultCategory.uuid)

            // Walks the default category's competences in DAO order and stops at the requested
            // one. With order [A, B, C], C is enabled only if A and B are resolved. C's own state
            // is never checked. A competence missing from the list falls through to true.
            for (baseCompetence in competencesToBeResolved) {

                if (baseCompetence.uuid != competence.uuid && !therapyPlanHelper.isCompetenceResolved(baseCompetence.uuid)) {
                    return false
                }

                if (baseCompetence.uuid == competence.uuid) {
                    return true
                }
            }

            return true
        }
    }

    fun getCompetenceResolvedCount(competence: Competence): Int {
        return therapyPlanHelper.getCompetenceResolvedCount(competence.uuid)
    }

    fun isTrainingEnabled(training: Training): Boolean {
        val competenceEnabled = isCompetenceEnabled(training.competenceUuid)

        // A training can never be enabled while its competence is locked, so the competence check
        // comes first.
        if (!competenceEnabled) {
            return false
        } else {
            val areBaseTrainingsResolved = therapyPlanHelper.areBaseTrainingsResolved(training.competenceUuid)

            if (training.isBaseTraining.not()) {
                return areBaseTrainingsResolved
            } else {
                val trainings = trainingDao.getByCompetence(training.competenceUuid)

                // The same ordered rule applies within one competence's trainings. With trainings
                // [T1, T2], T2 needs T1 resolved, and T1 is always enabled once its competence is.
                for (baseTraining in trainings) {
                    if (baseTraining.uuid != training.uuid && !therapyPlanHelper.isTrainingResolved(baseTraining.competenceUuid, baseTraining.uuid)) {
                        return false
                    }

                    if (baseTraining.uuid == training.uuid) {
                        return true
                    }
                }
            }

            return true
        }
    }

    fun getTrainingResolvedCount(training: Training): Int {
        return therapyPlanHelper.getTrainingResolvedCount(training.competenceUuid, training.uuid)
    }

    fun shouldDisplayStoryButton(): Boolean {
        return appConfig.isSmartAssistEntzApp
    }

    fun getBaseCompetenceText(competence: Competence): String? {
        return therapyPlanHelper.getBaseCompetenceText(competence)
    }

    fun onStoryClicked(competence: Competence) {
        val story = storyDao.getByCompetence(competence.uuid)

        // Logs the read-more event under the story's uuid before navigating to that story.
        storyStatisticEventLogger.logStoryOpenCompetenceReadMore(story.uuid)
        componentNavigator.goToStory(navigationComponentState, story.uuid)
    }

    fun onEditButtonClicked() {
        // Test mode bypasses the lock, so competence selection opens even before the base
        // competences are resolved.
        if (therapyPlanHelper.areBaseCompetencesResolved() || userManager.isTestModeEnabled) {
            componentNavigator.goToCompetenceSelection(navigationComponentState)
        } else {
            competenceSelectionDisabledDialogFacade.showCompetenceSelectionDisabledDialog(view)
        }
    }

    fun onTrainingClicked(training: Training) {
        componentNavigator.goToTraining(navigationComponentState, training.uuid)
    }

    fun onDisabledTrainingClicked(training: Training) {
        trainingDisabledDialogFacade.showTrainingDisabledDialog(view)
    }
}

/*
 * Drives the dashboard screen: it chooses which navigation tiles to offer for the running app
 * variant, fills the training card from the therapy plan, and turns taps into calls on
 * componentNavigator. create runs once, storing dashboardActions, choosing the grid width and
 * starting a chat fetch in the background. show runs on each appearance, rebuilding the profile
 * header and training card and, on the first visit after onboarding, rescheduling notifications.
 * refresh stores activeTraining and activeCompetence, which onCompetenceClicked later reads.
 * Successful chat fetches and a closed abstinence dialog only redraw the tiles.
 */
package org.alvilio.kotlinnative.components.dashboard

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.abstinence.AbstinenceCounterPresenter
import org.alvilio.kotlinnative.components.chat.ChatPresenter
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionPresenter
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestionnairePresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanPresenter
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.DashboardAction
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.notifications.scheduling.MainNotificationScheduler
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.services.chat.ChatMessageFetchDataResult
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class DashboardPresenter(
    serviceLocator: ServiceLocator,
    view: DashboardView
) : BasePresenter<DashboardView>(serviceLocator, view) {

    companion object {
        /**
         * Returned by componentIdentifier; onDashboardActionClicked uses the same equality-based
         * identifiers from other presenters to decide where each tile leads.
         */
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Dashboard")
    }

    /**
     * Every collaborator comes from a property delegate returned by serviceLocator.get, so reads
     * go through that delegate rather than a constructor argument.
     */
    private val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get(TherapyPlanHelper::class)
    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get(TaskHistoryEntryDao::class)
    private val competenceDao: CompetenceDao by serviceLocator.get(CompetenceDao::class)
    private val conversationMessageDao: ConversationMessageDao by serviceLocator.get(ConversationMessageDao::class)
    private val chatMessageService: ChatMessageService by serviceLocator.get(ChatMessageService::class)

    private val mainNotificationScheduler: MainNotificationScheduler by serviceLocator.get(MainNotificationScheduler::class)

    /**
     * Statistics for this screen are logged under the dashboard component.
     */
    override val statisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.DashboardComponent)

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    /**
     * Assigned once in create; reading it before create has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dashboardActions: List<DashboardAction>

    /**
     * Set by refresh; onCompetenceClicked dereferences activeTraining with !!, so it may only be
     * called while a training card, not the finished state, is shown.
     */
    var activeCompetence: Competence? = null
    var activeTraining: Training? = null

    override fun create() {
        super.create()

        // The emergency area button is hidden only in the Parkinson RehaSport variant.
        view.showEmergencyAreaButton(!appConfig.isParkinsonRehaSportApp)
        dashboardActions = createDashboardActions()
        // Two or four actions fit a two-column grid, any other count uses three columns
        val numberOfActions = dashboardActions.size
        // For example, the Phoenix control group has 3 tiles, giving 3 columns in one row;
        // SmartAssistEntz without control group has 6, giving 3 columns in two rows.
        val numberOfColumns = if (numberOfActions == 2 || numberOfActions == 4) 2 else 3
        view.initializeDashboardActions(dashboardActions, numberOfColumns)

        // The chat fetch runs off the calling thread; onChatMessageEvent picks up successful chat
        // results and redraws the tiles.
        background {
            chatMessageService.fetchAndSendEvent(Event.Origin.UserInitiated)
        }
    }

    /**
     * Builds all seven candidate tiles, then keeps a subset chosen by variant flags checked in
     * order Phoenix, SmartAssistEntz, Parkinson RehaSport, so the first true flag wins. Tile
     * counts are 3 or 4 for Phoenix, 4 or 6 for SmartAssistEntz and 3 for Parkinson. With no flag
     * set it throws, which makes create fail.
     */
    private fun createDashboardActions(): List<DashboardAction> {

        val dashboardActions: List<DashboardAction>

        val myMotivationDashboardAction = createDashboardAction(
            "DASHBOARD_ACTION_MOTIVATION",
            "DASHBOARD_ACTION_MOTIVATION",
            MyMotivationPresenter.COMPONENT_IDENTIFIER
        )

        val abstinenceCounterDashboardAction = createDashboardAction(
            "DASHBOARD_ACTION_ABSTINENCE_COUNTER",
            "DASHBOARD_ACTION_ABSTINENCE_COUNTER",
            AbstinenceCounterPresenter.COMPONENT_IDENTIFIER
        )

        val followUpActionDashboardAction = createDashboardAction(
            "DASHBOARD_ACTION_FOLLOW_UP_ACTION",
            "DASHBOARD_ACTION_FOLLOW_UP_ACTION",
            FollowUpActionPresenter.COMPONENT_IDENTIFIER
        )

        // Only the title differs for SmartAssistEntz; the image key stays the same in every
        // variant.
        val therapyPlanDashboardAction = createDashboardAction(
            if (appConfig.isSmartAssistEntzApp) "DASHBOARD_ACTION_THERAPY_PLAN_SAE" else "DASHBOARD_ACTION_THERAPY_PLAN",
            "DASHBOARD_ACTION_THERAPY_PLAN",
            TherapyPlanPresenter.COMPONENT_IDENTIFIER
        )

        val coachDashboardAction = createDashboardAction(
            "DASHBOARD_ACTION_COACH",
            "DASHBOARD_ACTION_COACH",
            ChatPresenter.COMPONENT_IDENTIFIER
        )

        val favoriteTasksDashboardAction = createDashboardAction(
            "DASHBOARD_ACTION_FAVORITES",
            "DASHBOARD_ACTION_FAVORITES",
            FavoriteTasksPresenter.COMPONENT_IDENTIFIER
        )

        // Unlike the other tiles, its image key differs from its title key.
        val parkinsonRehasportQuestionnaireDashboardAction = createDashboardAction(
            "DASHBOARD_ACTION_PARKINSON_REHASPORT_QUESTIONNAIRE",
            "DASHBOARD_ACTION_QUESTIONNAIRE",
            ParkinsonRehasportQuestionnairePresenter.COMPONENT_IDENTIFIER
        )

        if (appConfig.isPhoenixApp) {
            // Control-group users never get the coach tile, and in SmartAssistEntz they also lose
            // the follow-up tile.
            if (userManager.isUserInControlGroup) {
                dashboardActions = listOf(
                    myMotivationDashboardAction,
                    therapyPlanDashboardAction,
                    favoriteTasksDashboardAction
                )
            } else {
                dashboardActions = listOf(
                    myMotivationDashboardAction,
                    therapyPlanDashboardAction,
                    coachDashboardAction,
                    favoriteTasksDashboardAction
                )
            }
        } else if (appConfig.isSmartAssistEntzApp) {
            if (userManager.isUserInControlGroup) {
                dashboardActions = listOf(
                    myMotivationDashboardAction,
                    abstinenceCounterDashboardAction,
                    therapyPlanDashboardAction,
                    favoriteTasksDashboardAction
                )
            } else {
                dashboardActions = listOf(
                    myMotivationDashboardAction,
                    abstinenceCounterDashboardAction,
                    followUpActionDashboardAction,
                    therapyPlanDashboardAction,
                    coachDashboardAction,
                    favoriteTasksDashboardAction
                )
            }
        } else if (appConfig.isParkinsonRehaSportApp) {
            dashboardActions = listOf(
                myMotivationDashboardAction,
                parkinsonRehasportQuestionnaireDashboardAction,
                coachDashboardAction,
            )
        } else {
            throw RuntimeException("dashboard actions not specified")
        }
        return dashboardActions
    }

    /**
     * The title is resolved to display text here through stringResolver, while the image key is
     * passed on unresolved for the view to look up.
     */
    private fun createDashboardAction(
        titleKey: String,
        imageKey: String,
        componentIdentifier: ComponentIdentifier
    ): DashboardAction {
        return DashboardAction(stringResolver.get(titleKey), imageKey, componentIdentifier)
    }

    override fun show() {
        super.show()

        // Avatar and username are asserted non-null, so a user without them makes show throw
        // whenever gamification is active.
        if (!isGamificationDeactivated()) {
            val avatar = userManager.avatar!!
            val username = userManager.username!!
            view.initializeProfile(avatar, username)
        }
        
        // Running on every show lets the training card reflect changes made on other screens, such
        // as a training finished elsewhere.
        refresh()

        // Comparing with != true treats a missing preference the same as false, so the first show
        // after onboarding writes the flag and reschedules notifications exactly once.
        if (appPreferenceDao.getBoolean("onboarding_finished") != true) {
            appPreferenceDao.putBoolean("onboarding_finished", true)
            mainNotificationScheduler.rescheduleAllScheduledNotifications()
        }
    }

    /**
     * Closing the abstinence dialog can change the day count, so the tiles are redrawn.
     */
    override fun onAbstinenceCounterDialogClose() {
        super.onAbstinenceCounterDialogClose()
        refreshDashboardActions()
    }

    /**
     * Shows a training card when the therapy plan has an active training; otherwise shows the
     * finished state with the last finished training and a suggested next one.
     */
    private fun refresh() {
        activeTraining = therapyPlanHelper.activeTraining
        if (activeTraining != null) {
            // The later !! uses assume the training's competenceUuid always resolves to a stored
            // competence.
            activeCompetence = competenceDao.getByUuid(activeTraining!!.competenceUuid)
            val trainingTitle = therapyPlanHelper.getTrainingTitleText(activeCompetence!!.uuid, activeTraining!!.uuid)
            val progressPercentage = therapyPlanHelper.getTrainingProgressPercentage(activeCompetence!!.uuid, activeTraining!!.uuid)
            // The introduction text stays visible until any task in the therapy plan has been
            // resolved.
            val showIntroductionText = !taskHistoryEntryDao.isAnyTaskResolvedInTherapyPlan()
            view.showTrainingCard(
                showIntroductionText, activeCompetence!!.name,
                therapyPlanHelper.getCompetenceDescription(activeCompetence!!),
                trainingTitle, progressPercentage
            )
        } else {
            // activeTraining is already null here from the assignment above, so both fields are
            // cleared together.
            activeCompetence = null
            val lastFinishedTraining = therapyPlanHelper.lastFinishedTraining
            // The suggestion may be null; then nextCompetence also stays null and the view
            // receives both as null.
            val nextTrainingSuggestion = therapyPlanHelper.getNextTrainingSuggestion(lastFinishedTraining)
            var nextCompetence: Competence? = null
            if (nextTrainingSuggestion != null) {
                nextCompetence = competenceDao.getByUuid(nextTrainingSuggestion.competenceUuid)
            }

            view.showTrainingFinished(lastFinishedTraining, nextTrainingSuggestion, nextCompetence)
        }

        // Tiles are redrawn on every refresh, so counter values shown on them are re-read on each
        // show.
        refreshDashboardActions()
    }

    private fun refreshDashboardActions() {
        // The view keeps the tiles given to initializeDashboardActions; only their display is
        // renewed, the list itself is never rebuilt.
        view.refreshDashboardActions()
    }

    fun getAbstinenceCounterDays() = abstinenceCounterEntryDao.getNumberOfDaysAbstinent()

    /**
     * Counts unread messages in the conversation keyed "default" only.
     */
    fun getCoachMessageCount() = conversationMessageDao.getNumberOfUnreadMessages("default")

    /**
     * Ignores fetch results of other services and chat syncs that did not succeed; only a
     * successful chat result redraws the tiles.
     */
    fun onChatMessageEvent(event: FetchDataEvent) {
        if (event.fetchDataResult !is ChatMessageFetchDataResult) {
            return
        }

        if (event.fetchDataResult.result != NetworkSyncDataResult.Result.SUCCESS) {
            return
        }

        refreshDashboardActions()
    }

    fun shouldDisplayGoToTherapyPlanButton(): Boolean {
        return therapyPlanHelper.areBaseCompetencesResolved()
    }

    /**
     * The training is activated in the therapy plan before navigating, so the training screen
     * opens on the newly active training.
     */
    fun activateTraining(training: Training) {
        therapyPlanHelper.activateTraining(training.uuid)
        componentNavigator.goToTraining(navigationComponentState, training.uuid)
    }

    fun onProfileClicked() {
        // Taps are ignored when gamification is deactivated, matching show, which then never fills
        // the profile.
        if (!isGamificationDeactivated()) {
            componentNavigator.goToAvatarSelection(navigationComponentState, true)
        }
    }

    fun onEmergencyAreaClicked() {
        componentNavigator.goToEmergencyArea(navigationComponentState)
    }

    fun onSettingsClicked() {
        componentNavigator.goToSettings(navigationComponentState)
    }

    /**
     * Throws a NullPointerException if refresh last found no active training.
     */
    fun onCompetenceClicked() {
        componentNavigator.goToTraining(navigationComponentState, activeTraining!!.uuid)
    }

    /**
     * Dispatches by identifier equality. Every identifier that createDashboardActions can produce
     * has a branch; any other identifier throws IllegalStateException.
     */
    fun onDashboardActionClicked(dashboardAction: DashboardAction) {
        val componentIdentifier = dashboardAction.componentIdentifier

        if (componentIdentifier == FollowUpActionPresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToFollowUpActionSelection(navigationComponentState)
        } else if (componentIdentifier == AbstinenceCounterPresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToAbstinenceCounter(navigationComponentState)
        } else if (componentIdentifier == MyMotivationPresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToMyMotivation(navigationComponentState)
        } else if (componentIdentifier == TherapyPlanPresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToTherapyPlan(navigationComponentState)
        } else if (componentIdentifier == ChatPresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToChat(navigationComponentState)
        } else if (componentIdentifier == FavoriteTasksPresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToFavoriteTasks(navigationComponentState)
        } else if (componentIdentifier == ParkinsonRehasportQuestionnairePresenter.COMPONENT_IDENTIFIER) {
            componentNavigator.goToParkinsonRehasportQuestionnaire(navigationComponentState)
        } else {
            throw IllegalStateException("unknown component identifier " + dashboardAction.componentIdentifier)
        }
    }

    /**
     * Same destination as the therapy plan tile, reached without a DashboardAction.
     */
    fun onGoToTherapyPlanClicked() {
        componentNavigator.goToTherapyPlan(navigationComponentState)
    }
}

/*
 * Turns each navigation request into a ComponentNavigationData record and passes it on for the
 * actual screen switch. Every goTo method names a target component identifier and may supply a
 * block that fills in extra data. The private goToComponent sets the source and target
 * identifiers, runs that block, serializes the record with the injected Json and calls the
 * subclass's doGoToComponent with both the object and its string form. On the receiving side,
 * processComponentNavigationData decodes that string again, so both directions go through the same
 * serializer. Task navigation also reads the task DAO to choose between the standard and game
 * screens.
 */
package org.alvilio.kotlinnative.navigation

import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.abstinence.AbstinenceCounterPresenter
import org.alvilio.kotlinnative.components.avatar.AvatarSelectionPresenter
import org.alvilio.kotlinnative.components.chat.ChatPresenter
import org.alvilio.kotlinnative.components.coachtasks.CoachTasksPresenter
import org.alvilio.kotlinnative.components.competenceselection.CompetenceSelectionPresenter
import org.alvilio.kotlinnative.components.dashboard.DashboardPresenter
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionSelectionPresenter
import org.alvilio.kotlinnative.components.imprint.ImprintPresenter
import org.alvilio.kotlinnative.components.instructions.InstructionsForUsePresenter
import org.alvilio.kotlinnative.components.introduction.IntroductionScreensPresenter
import org.alvilio.kotlinnative.components.login.LoginPresenter
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.kotlinnative.components.oss.OssLicensesPresenter
import org.alvilio.kotlinnative.components.password.change.PasswordChangePresenter
import org.alvilio.kotlinnative.components.password.reset.PasswordResetPresenter
import org.alvilio.kotlinnative.components.password.set.PasswordSetPresenter
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestionnairePresenter
import org.alvilio.kotlinnative.components.settings.SettingsPresenter
import org.alvilio.kotlinnative.components.splash.SplashPresenter
import org.alvilio.kotlinnative.components.story.StoryPresenter
import org.alvilio.kotlinnative.components.synchronization.SynchronizationPresenter
import org.alvilio.kotlinnative.components.task.game.GameScorePresenter
import org.alvilio.kotlinnative.components.task.game.GameTaskPresenter
import org.alvilio.kotlinnative.components.task.standard.StandardTaskPresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanPresenter
import org.alvilio.kotlinnative.components.tracker.TrackerConnectPresenter
import org.alvilio.kotlinnative.components.training.TrainingPresenter
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry.Origin
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Subclasses supply only doGoToComponent; the routing for every target, the building of the
 * navigation data and its serialization are shared here.
 */
abstract class AbstractComponentNavigator(serviceLocator: ServiceLocator) : ComponentNavigator {

    /**
     * Used for both encoding and decoding the navigation data, so both directions must use this
     * same instance's configuration.
     */
    protected val json: Json by serviceLocator.get()

    /**
     * Read only by goToTask, to decide which task screen a task uuid belongs to.
     */
    protected val taskDao: TaskDao by serviceLocator.get()

    /**
     * App start is handed to this navigator rather than routed by this class itself.
     */
    protected val onboardingComponentNavigator: OnboardingComponentNavigator by serviceLocator.get()

    /**
     * Restores the navigation data a presenter was opened with. Without a serialized string it
     * builds fresh data that only names the presenter's own component as the target.
     */
    override fun processComponentNavigationData(
        presenter: Presenter,
        serializedComponentNavigationData: String?
    ): ComponentNavigationData {
        // The decoded value is never null, so the fallback after the elvis operator runs only when
        // no string was passed. A malformed string makes decodeFromString throw instead of falling
        // back.
        return serializedComponentNavigationData?.let {
            deserializeComponentNavigationData(it)
        } ?: ComponentNavigationData().apply {
            toComponentIdentifier = presenter.componentIdentifier
        }
    }

    /**
     * Receives the data twice: as an object for direct reads and as the JSON string that
     * processComponentNavigationData can later decode on the target side.
     */
    protected abstract fun doGoToComponent(
        navigationComponentState: NavigationComponentState?,
        nextComponentIdentifier: ComponentIdentifier,
        componentNavigationData: ComponentNavigationData,
        serializedComponentNavigationData: String
    )

    /**
     * Shared path for all goTo methods. A null state means no source component is recorded, and a
     * null block leaves only the two identifiers set.
     */
    private fun goToComponent(
        navigationComponentState: NavigationComponentState?,
        nextComponentIdentifier: ComponentIdentifier,
        block: (ComponentNavigationData.() -> Unit)? = null
    ) {
        val componentNavigationData = ComponentNavigationData().apply {
            // Records where navigation came from, using the current component's identifier when a
            // state is given.
            fromComponentIdentifier = navigationComponentState?.componentIdentifier
            toComponentIdentifier = nextComponentIdentifier
            // The block runs after both identifiers are assigned, so it can add extras and can
            // also overwrite those identifiers.
            block?.invoke(this)
        }
        // Serialization happens after the block has run, so the string contains every extra the
        // block added.
        doGoToComponent(
            navigationComponentState,
            nextComponentIdentifier,
            componentNavigationData,
            componentNavigationData.serialize()
        )
    }

    /**
     * Uses the generated serializer explicitly, so the shape of the string follows the
     * ComponentNavigationData class definition.
     */
    private fun ComponentNavigationData.serialize() =
        json.encodeToString(ComponentNavigationData.serializer(), this@serialize)

    private fun deserializeComponentNavigationData(
        serializedComponentNavigationData: String
    ) = json.decodeFromString(ComponentNavigationData.serializer(), serializedComponentNavigationData)

    /**
     * Starts from a state that names the splash component, so the onboarding navigator decides the
     * next step as if leaving the splash screen.
     */
    override fun openApp() {
        onboardingComponentNavigator.goToNextComponent(
            NavigationComponentState(SplashPresenter.COMPONENT_IDENTIFIER)
        )
    }

    /**
     * Like most targets, the configuring block here is a dedicated closure object built from the
     * arguments instead of an inline lambda.
     */
    override fun goToLogin(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            LoginPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToLoginClosure(methodCallFromOutsideApp)
        )
    }

    override fun goToSynchronization(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            SynchronizationPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToSynchronizationClosure(methodCallFromOutsideApp)
        )
    }

    override fun goToIntroductionScreens(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            IntroductionScreensPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToIntroductionScreensClosure(methodCallFromOutsideApp)
        )
    }

    /**
     * Configured inline: the target screen reads the edit-mode flag under the key below, so the
     * key string must match the one it uses.
     */
    override fun goToAvatarSelection(
        navigationComponentState: NavigationComponentState?,
        editMode: Boolean,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            AvatarSelectionPresenter.COMPONENT_IDENTIFIER
        ) {
            // Example: a call with editMode = true stores true under EXTRA_EDIT_MODE, and the
            // presenter can read it back after processComponentNavigationData decodes the string.
            putBoolean("EXTRA_EDIT_MODE", editMode)
            this.methodCallFromOutsideApp = methodCallFromOutsideApp
        }
    }

    override fun goToTrackerConnect(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            TrackerConnectPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToTrackerConnectClosure(methodCallFromOutsideApp)
        )
    }

    /**
     * Only the outside-app flag is added here, so the dashboard receives no other extras.
     */
    override fun goToDashboard(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            DashboardPresenter.COMPONENT_IDENTIFIER
        ) {
            this.methodCallFromOutsideApp = methodCallFromOutsideApp
        }
    }

    /**
     * The anchor may be null and is handed unchanged to the closure that configures the data.
     */
    override fun goToEmergencyArea(
        navigationComponentState: NavigationComponentState?,
        anchor: EmergencyAreaPresenter.Anchor?
    ) {
        goToComponent(
            navigationComponentState,
            EmergencyAreaPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToEmergencyAreaClosure(anchor)
        )
    }

    override fun goToFollowUpActionSelection(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            FollowUpActionSelectionPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToFollowUpActionSelectionClosure(methodCallFromOutsideApp)
        )
    }

    /**
     * The follow-up action is identified only by its uuid. The screen gets no other data about it.
     */
    override fun goToFollowUpAction(
        navigationComponentState: NavigationComponentState?,
        followUpActionUuid: String
    ) {
        goToComponent(
            navigationComponentState,
            FollowUpActionPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToFollowUpActionClosure(followUpActionUuid)
        )
    }

    /**
     * Targets like this one pass no block, so their data holds only the source and target
     * identifiers.
     */
    override fun goToAbstinenceCounter(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            AbstinenceCounterPresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToMyMotivation(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            MyMotivationPresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToTherapyPlan(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            TherapyPlanPresenter.COMPONENT_IDENTIFIER
        )
    }

    /**
     * Every chat opened through this path uses the same fixed conversation uuid, whatever the
     * caller's state.
     */
    override fun goToChat(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            ChatPresenter.COMPONENT_IDENTIFIER
        ) {
            // The key and value are plain strings, so the chat screen has to read exactly this
            // key.
            putString("EXTRA_CONVERSATION_UUID", "default")
            this.methodCallFromOutsideApp = methodCallFromOutsideApp
        }
    }

    override fun goToCoachTasks(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            CoachTasksPresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToFavoriteTasks(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            FavoriteTasksPresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToParkinsonRehasportQuestionnaire(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            ParkinsonRehasportQuestionnairePresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToParkinsonRehasportQuestionnaireClosure(methodCallFromOutsideApp)
        )
    }

    override fun goToCompetenceSelection(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            CompetenceSelectionPresenter.COMPONENT_IDENTIFIER
        )
    }

    /**
     * The training uuid is passed to its closure. The training itself is not loaded before
     * navigating.
     */
    override fun goToTraining(navigationComponentState: NavigationComponentState?, trainingUuid: String) {
        goToComponent(
            navigationComponentState,
            TrainingPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToTrainingClosure(trainingUuid)
        )
    }

    /**
     * The only target chosen at runtime. It looks up the task by uuid and hands all arguments
     * unchanged to the matching specific method.
     */
    override fun goToTask(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: Origin,
        methodCallFromOutsideApp: Boolean
    ) {
        // Example: a uuid whose stored task reports isStandardTask() as false is routed to
        // goToGameTask with the same origin and outside-app flag.
        if(taskDao.getByUuid(taskUuid).isStandardTask()) {
            goToStandardTask(navigationComponentState, taskUuid, taskOrigin, methodCallFromOutsideApp)
        } else {
            goToGameTask(navigationComponentState, taskUuid, taskOrigin, methodCallFromOutsideApp)
        }
    }

    /**
     * Callers that already know the task type can call this directly and skip the database lookup
     * in goToTask.
     */
    override fun goToStandardTask(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: Origin,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            StandardTaskPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToStandardTaskClosure(taskUuid, taskOrigin, methodCallFromOutsideApp)
        )
    }

    override fun goToGameTask(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: Origin,
        methodCallFromOutsideApp: Boolean
    ) {
        goToComponent(
            navigationComponentState,
            GameTaskPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToGameTaskClosure(taskUuid, taskOrigin, methodCallFromOutsideApp)
        )
    }

    /**
     * Carries the game result forward as two counts, together with the task's uuid and origin.
     */
    override fun goToGameScore(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: Origin,
        stimulusCorrectCount: Int,
        stimulusWrongCount: Int
    ) {
        goToComponent(
            navigationComponentState,
            GameScorePresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToGameScoreClosure(taskUuid, taskOrigin, stimulusCorrectCount, stimulusWrongCount)
        )
    }

    /**
     * The next task's uuid and origin are optional and are passed through as given, even when
     * null.
     */
    override fun goToStory(
        navigationComponentState: NavigationComponentState?,
        storyUuid: String,
        nextTaskUuid: String?,
        nextTaskOrigin: Origin?
    ) {
        goToComponent(
            navigationComponentState,
            StoryPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToStoryClosure(storyUuid, nextTaskUuid, nextTaskOrigin)
        )
    }

    override fun goToPasswordChange(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            PasswordChangePresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToPasswordReset(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            PasswordResetPresenter.COMPONENT_IDENTIFIER
        )
    }

    /**
     * The token arrives as a plain string and goes into the closure unchanged.
     */
    override fun goToPasswordSet(navigationComponentState: NavigationComponentState?, passwordSetToken: String) {
        goToComponent(
            navigationComponentState,
            PasswordSetPresenter.COMPONENT_IDENTIFIER,
            AbstractComponentNavigatorGoToPasswordSetClosure(passwordSetToken)
        )
    }

    override fun goToSettings(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            SettingsPresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToImprint(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            ImprintPresenter.COMPONENT_IDENTIFIER
        )
    }

    override fun goToInstructionsForUse(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            InstructionsForUsePresenter.COMPONENT_IDENTIFIER
        )
    }

    /**
     * Like the other argument-free targets, this one sends only the source and target identifiers.
     */
    override fun goToOssLicenses(navigationComponentState: NavigationComponentState?) {
        goToComponent(
            navigationComponentState,
            OssLicensesPresenter.COMPONENT_IDENTIFIER
        )
    }
}

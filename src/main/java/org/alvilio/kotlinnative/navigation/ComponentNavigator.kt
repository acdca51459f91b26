/*
 * Declares the contract that presenters use to move between the app's screens. Each goTo method
 * names one destination and takes the caller's NavigationComponentState, which may be null,
 * followed by whatever the destination needs, such as a task UUID and its TaskHistoryEntry.Origin.
 * On the receiving side, processComponentNavigationData turns the serialized string a presenter
 * was started with, possibly null, into a ComponentNavigationData. Several goTo methods also take
 * methodCallFromOutsideApp, which defaults to false, so ordinary calls from presenters can leave
 * it out.
 */
package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

/**
 * The component navigator is responsible for navigating
 * to the components of the app.
 *
 * The navigation methods should get called by the presenters of the components.
 */
interface ComponentNavigator {

    /**
     * Turns the serialized component navigation data passed to the given presenter
     * into a component navigation data instance.
     */
    fun processComponentNavigationData(
        presenter: Presenter,
        serializedComponentNavigationData: String?
    ): ComponentNavigationData


    /**
     * Unlike every goTo method, openApp takes no NavigationComponentState and no destination data.
     */
    fun openApp()


    // ---------------------------------------------------------------------------------
    // Methods for launching other components

    fun goToIntroductionScreens(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    /**
     * goToTask, goToStandardTask and goToGameTask have identical parameters, and the interface
     * does not say how an implementation tells them apart.
     */
    fun goToTask(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: TaskHistoryEntry.Origin,
        methodCallFromOutsideApp: Boolean = false
    )
    fun goToStandardTask(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: TaskHistoryEntry.Origin,
        methodCallFromOutsideApp: Boolean = false
    )
    fun goToGameTask(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: TaskHistoryEntry.Origin,
        methodCallFromOutsideApp: Boolean = false
    )
    /**
     * Carries the counts of correct and wrong stimuli from a game task. Unlike goToGameTask, it
     * has no methodCallFromOutsideApp parameter.
     */
    fun goToGameScore(
        navigationComponentState: NavigationComponentState?,
        taskUuid: String,
        taskOrigin: TaskHistoryEntry.Origin,
        stimulusCorrectCount: Int,
        stimulusWrongCount: Int
    )

    fun goToChat(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    fun goToLogin(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    /**
     * editMode has no default value, so every caller must state it explicitly.
     */
    fun goToAvatarSelection(
        navigationComponentState: NavigationComponentState?,
        editMode: Boolean,
        methodCallFromOutsideApp: Boolean = false
    )

    fun goToFollowUpActionSelection(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    fun goToFollowUpAction(
        navigationComponentState: NavigationComponentState?,
        followUpActionUuid: String
    )

    /**
     * passwordSetToken is a non-null String, so a caller must hold a token before it can use this
     * method.
     */
    fun goToPasswordSet(
        navigationComponentState: NavigationComponentState?,
        passwordSetToken: String
    )

    fun goToPasswordReset(navigationComponentState: NavigationComponentState?)

    fun goToPasswordChange(navigationComponentState: NavigationComponentState?)

    fun goToSettings(navigationComponentState: NavigationComponentState?)

    fun goToFavoriteTasks(navigationComponentState: NavigationComponentState?)

    fun goToSynchronization(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    fun goToCoachTasks(navigationComponentState: NavigationComponentState?)

    fun goToTherapyPlan(navigationComponentState: NavigationComponentState?)

    fun goToTrackerConnect(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    fun goToTraining(
        navigationComponentState: NavigationComponentState?,
        trainingUuid: String
    )

    fun goToParkinsonRehasportQuestionnaire(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    /**
     * nextTaskUuid and nextTaskOrigin both default to null, so a story can be opened with no task
     * to follow. They are separate parameters, so the signature does not require a caller to set
     * them together.
     */
    fun goToStory(
        navigationComponentState: NavigationComponentState?,
        storyUuid: String,
        nextTaskUuid: String? = null,
        nextTaskOrigin: TaskHistoryEntry.Origin? = null
    )

    fun goToDashboard(
        navigationComponentState: NavigationComponentState?,
        methodCallFromOutsideApp: Boolean = false
    )

    fun goToAbstinenceCounter(navigationComponentState: NavigationComponentState?)

    fun goToMyMotivation(navigationComponentState: NavigationComponentState?)

    fun goToCompetenceSelection(navigationComponentState: NavigationComponentState?)

    fun goToInstructionsForUse(navigationComponentState: NavigationComponentState?)

    /**
     * anchor defaults to null, so callers that do not target a particular
     * EmergencyAreaPresenter.Anchor can omit it.
     */
    fun goToEmergencyArea(
        navigationComponentState: NavigationComponentState?,
        anchor: EmergencyAreaPresenter.Anchor? = null
    )

    /**
     * Like goToImprint, this needs only the caller's state and no destination data.
     */
    fun goToOssLicenses(navigationComponentState: NavigationComponentState?)

    fun goToImprint(navigationComponentState: NavigationComponentState?)

}

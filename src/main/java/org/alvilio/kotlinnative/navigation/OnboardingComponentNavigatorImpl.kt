/*
 * Decides which onboarding screen follows the current one and asks the component navigator to open
 * it. A lazily built, ordered list holds splash, login and synchronization, then a tail of
 * introduction, avatar and sometimes tracker items chosen by the app config flags. Each item can
 * carry a condition that reads user state or stored preferences. Advancing finds the current
 * component in the list, picks the first later item whose condition is true, falls back to the
 * dashboard, calls the matching navigator method and, on Android, finishes the current presenter's
 * view.
 */
package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.avatar.AvatarSelectionPresenter
import org.alvilio.kotlinnative.components.dashboard.DashboardPresenter
import org.alvilio.kotlinnative.components.introduction.IntroductionScreensPresenter
import org.alvilio.kotlinnative.components.login.LoginPresenter
import org.alvilio.kotlinnative.components.splash.SplashPresenter
import org.alvilio.kotlinnative.components.synchronization.SynchronizationPresenter
import org.alvilio.kotlinnative.components.tracker.TrackerConnectPresenter
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

internal class OnboardingComponentNavigatorImpl(serviceLocator: ServiceLocator) : OnboardingComponentNavigator {
    private val componentNavigator by serviceLocator.get<ComponentNavigator>()
    private val appPreferenceDao by serviceLocator.get<AppPreferenceDao>()
    private val userManager by serviceLocator.get<UserManager>()
    private val appConfig by serviceLocator.get<AppConfig>()

    /**
     * A null condition means the item is never chosen as a next step, so splash only serves as a
     * starting point.
     */
    data class OnboardingComponentNavigationItem(
        val componentIdentifier: ComponentIdentifier,
        val condition: (() -> Boolean)? = null
    )

    /**
     * Built on first navigation, so the config flags are read then. If no flag matches, the
     * IllegalStateException surfaces from goToNextComponent rather than at construction.
     */
    private val components by lazy {
        val splashComponentNavigationItem = OnboardingComponentNavigationItem(
            SplashPresenter.COMPONENT_IDENTIFIER
        )
        val loginComponentNavigationItem = OnboardingComponentNavigationItem(
            LoginPresenter.COMPONENT_IDENTIFIER,
            ::shouldShowLogin
        )
        val synchronizationComponentNavigationItem = OnboardingComponentNavigationItem(
            SynchronizationPresenter.COMPONENT_IDENTIFIER,
            ::shouldShowSynchronization
        )
        val introductionComponentNavigationItem = OnboardingComponentNavigationItem(
            IntroductionScreensPresenter.COMPONENT_IDENTIFIER,
            ::shouldShowIntroductionScreens
        )
        val avatarComponentNavigationItem = OnboardingComponentNavigationItem(
            AvatarSelectionPresenter.COMPONENT_IDENTIFIER,
            ::shouldShowAvatar
        )
        val trackerComponentNavigationItem = OnboardingComponentNavigationItem(
            TrackerConnectPresenter.COMPONENT_IDENTIFIER,
            ::shouldShowTrackerConnectActivity
        )

        val components = mutableListOf<OnboardingComponentNavigationItem>().apply {
            add(splashComponentNavigationItem)
            add(loginComponentNavigationItem)
            add(synchronizationComponentNavigationItem)
            addAll(
                when {
                    appConfig.isPhoenixApp ->
                        listOf(introductionComponentNavigationItem, avatarComponentNavigationItem)

                    appConfig.isSmartAssistEntzApp ->
                        listOf(introductionComponentNavigationItem, avatarComponentNavigationItem)

                    appConfig.isSweetDreamsApp ->
                        listOf(introductionComponentNavigationItem, avatarComponentNavigationItem, trackerComponentNavigationItem)

                    appConfig.isParkinsonRehaSportApp ->
                        listOf(introductionComponentNavigationItem, avatarComponentNavigationItem)

                    else -> {
                        throw IllegalStateException("onboarding components not specified")
                    }
                }
            )
        }

        // Returns a read-only copy so the order cannot change after it is built.
        components.toList()
    }

    private fun getNextComponent(navigationComponentState: NavigationComponentState): ComponentIdentifier {
        val componentIndex = components.indexOfFirst {
            it.componentIdentifier == navigationComponentState.componentIdentifier
        }

        // Happens when navigating from a screen outside the list, such as the dashboard.
        if (componentIndex == -1) {
            throw RuntimeException(
                "component not part of onboarding navgiation flow '${navigationComponentState.componentIdentifier}"
            )
        }

        // First following item whose condition holds; items without a condition are skipped
        val nextOnboardingComponent = components
            .drop(componentIndex + 1)
            .firstOrNull { component ->
                component.condition?.invoke() == true
            }
            ?.componentIdentifier

        // Example: for a logged-in user leaving login with synchronization_finished true and
        // introduction_finished false, the two items up to login are dropped, synchronization is
        // skipped and the introduction is chosen. If no later condition holds, the dashboard is
        // returned.
        return nextOnboardingComponent ?: DashboardPresenter.COMPONENT_IDENTIFIER
    }

    override fun goToNextComponent(currentPresenter: Presenter) {
        goToNextComponent(NavigationComponentState(currentPresenter))
    }

    override fun goToNextComponent(navigationComponentState: NavigationComponentState) {
        val nextComponent = getNextComponent(navigationComponentState)
        // This is true only for the start from splash with no presenter attached, and it is passed
        // on to every navigator call.
        val isAppLaunch = navigationComponentState.presenter == null &&
                navigationComponentState.componentIdentifier == SplashPresenter.COMPONENT_IDENTIFIER

        when (nextComponent) {
            LoginPresenter.COMPONENT_IDENTIFIER ->
                componentNavigator.goToLogin(navigationComponentState, isAppLaunch)
            SynchronizationPresenter.COMPONENT_IDENTIFIER ->
                componentNavigator.goToSynchronization(navigationComponentState, isAppLaunch)
            IntroductionScreensPresenter.COMPONENT_IDENTIFIER ->
                componentNavigator.goToIntroductionScreens(navigationComponentState, isAppLaunch)
            AvatarSelectionPresenter.COMPONENT_IDENTIFIER ->
                componentNavigator.goToAvatarSelection(navigationComponentState, editMode = false, isAppLaunch)
            TrackerConnectPresenter.COMPONENT_IDENTIFIER ->
                componentNavigator.goToTrackerConnect(navigationComponentState, isAppLaunch)
            DashboardPresenter.COMPONENT_IDENTIFIER ->
                componentNavigator.goToDashboard(navigationComponentState, isAppLaunch)
            else ->
                throw IllegalStateException("unexpected component identifier ${nextComponent.identifier}")
        }

        // The current view is finished only after the next component has been opened. A null
        // presenter finishes nothing.
        if (appConfig.isAndroidApp) {
            navigationComponentState.presenter?.view?.finishComponent()
        }
    }

    internal fun shouldShowLogin(): Boolean {
        return !userManager.isUserLoggedIn
    }

    internal fun shouldShowSynchronization(): Boolean {
        // A missing value (null) counts the same as false, so synchronization is shown until the
        // flag is stored as true.
        return appPreferenceDao.getBoolean("synchronization_finished") != true
    }

    internal fun shouldShowIntroductionScreens(): Boolean {
        return appPreferenceDao.getBoolean("introduction_finished") != true
    }

    internal fun shouldShowAvatar(): Boolean {
        // Shown only when no username is set and gamification is still active.
        return userManager.username == null && !userManager.isGamificationDeactivated
    }

    internal fun shouldShowTrackerConnectActivity(): Boolean {
        // Requires both tracker support for the user's project group and no connected tracker.
        return isTrackerSupportEnabled() && !isTrackerConnected()
    }

    private fun isTrackerSupportEnabled(): Boolean {
        return userManager.user.projectGroup.isSleepTrackerSupportEnabled
    }

    private fun isTrackerConnected(): Boolean {
        return false
    }
}

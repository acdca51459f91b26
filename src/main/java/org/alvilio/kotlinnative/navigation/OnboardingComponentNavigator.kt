package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.components.Presenter

/**
 * Navigates from the current component to the next component.
 */
interface OnboardingComponentNavigator {

    fun goToNextComponent(
        navigationComponentState: NavigationComponentState
    )

    fun goToNextComponent(
        currentPresenter: Presenter
    )

}

package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.Presenter

/**
 * This class contains information about the navigation to other components inside the application.
 */
class NavigationComponentState {

    /**
     * Returns the component identifier of the component
     */
    val componentIdentifier: ComponentIdentifier

    /**
     * Returns the presenter instance of the component
     */
    val presenter: Presenter?


    internal constructor(componentIdentifier: ComponentIdentifier) {
        this.componentIdentifier = componentIdentifier
        presenter = null
    }

    internal constructor(presenter: Presenter) {
        componentIdentifier = presenter.componentIdentifier
        this.presenter = presenter
    }
}

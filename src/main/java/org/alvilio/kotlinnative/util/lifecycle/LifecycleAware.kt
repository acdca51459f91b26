package org.alvilio.kotlinnative.util.lifecycle

import org.alvilio.kotlinnative.components.Presenter

/**
 * Interface meant to be used on views with lifecycle affecting functionality.
 */
interface LifecycleAware {

    /**
     * The view is no longer active, meant to be called by the presenter.
     */
    fun onComponentHide(presenter: Presenter) {

    }

    /**
     * The view is now active, meant to be called by the presenter.
     */
    fun onComponentShow(presenter: Presenter) {

    }
}

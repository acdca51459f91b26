/*
 * Runs an upload on behalf of a Presenter, which may be null.
 */
package org.alvilio.kotlinnative.services.upload

import org.alvilio.kotlinnative.components.Presenter

interface PresenterUploadRunner {
    fun runUploadForPresenter(presenter: Presenter?)
}

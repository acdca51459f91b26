/*
 * Resets the form on the presenter's view: it re-enables the input fields first, then clears the
 * password entries so the next attempt starts empty.
 */
package org.alvilio.kotlinnative.components.password.change

import kotlinx.coroutines.CoroutineScope

internal class PasswordChangePresenterOnChangePasswordClickedClosure1x5(private val coroutine: PasswordChangePresenterOnChangePasswordClickedClosure) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutine.presenter.view.setInputFieldsEnabled(true)
        coroutine.presenter.view.clearPasswordInputFields()
    }
}

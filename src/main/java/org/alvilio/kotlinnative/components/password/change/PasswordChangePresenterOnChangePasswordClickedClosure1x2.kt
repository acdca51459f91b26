/*
 * Shows a success toast on the presenter's view, using the text resolved under
 * PASSWORD_CHANGE_SUCCESS and reaching the presenter through the click closure.
 */
package org.alvilio.kotlinnative.components.password.change

import kotlinx.coroutines.CoroutineScope

internal class PasswordChangePresenterOnChangePasswordClickedClosure1x2(private val coroutine: PasswordChangePresenterOnChangePasswordClickedClosure) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutine.presenter.toaster.showToast(coroutine.presenter.view, coroutine.presenter.stringResolver["PASSWORD_CHANGE_SUCCESS"])
    }
}

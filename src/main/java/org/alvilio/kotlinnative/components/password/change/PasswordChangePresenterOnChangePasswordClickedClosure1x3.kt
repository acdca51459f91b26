/*
 * Shows a toast on the presenter's view carrying the given validation error message. Because of
 * the !!, a null message throws NullPointerException instead of showing a toast.
 */
package org.alvilio.kotlinnative.components.password.change

import kotlinx.coroutines.CoroutineScope

internal class PasswordChangePresenterOnChangePasswordClickedClosure1x3(private val coroutine: PasswordChangePresenterOnChangePasswordClickedClosure, private val passwordValidateErrorMessage: String?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutine.presenter.toaster.showToast(coroutine.presenter.view, passwordValidateErrorMessage!!)
    }
}

/*
 * Chooses a failure toast from the exception's type. BadRequestException maps to the general
 * invalid-password text, UnauthorizedException maps to the current-password-invalid text, and any
 * other exception gets the generic failure text.
 */
package org.alvilio.kotlinnative.components.password.change

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.rest.exceptions.response.BadRequestException
import org.alvilio.kotlinnative.rest.exceptions.response.UnauthorizedException

internal class PasswordChangePresenterOnChangePasswordClickedClosure1x4(private val coroutine: PasswordChangePresenterOnChangePasswordClickedClosure, private val exception: Exception) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (exception is BadRequestException) {
            coroutine.presenter.toaster.showToast(coroutine.presenter.view, coroutine.presenter.stringResolver["PASSWORD_CHANGE_FAILED_PASSWORD_INVALID_GENERAL_ERROR"])
        } else if (exception is UnauthorizedException) {
            coroutine.presenter.toaster.showToast(coroutine.presenter.view, coroutine.presenter.stringResolver["PASSWORD_CHANGE_FAILED_CURRENT_PASSWORD_INVALID"])
        } else {
            // This is the fallback for every other exception type, so any failure that reaches
            // this class still shows a message.
            coroutine.presenter.toaster.showToast(coroutine.presenter.view, coroutine.presenter.stringResolver["PASSWORD_CHANGE_FAILED"])
        }
    }
}

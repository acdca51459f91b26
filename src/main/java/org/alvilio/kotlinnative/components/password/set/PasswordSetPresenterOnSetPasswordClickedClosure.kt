/*
 * Runs the set-password action as a suspend function over a CoroutineScope, using the presenter's
 * view, validator, users API, toaster and navigator. It reads both inputs, disables the fields and
 * validates them. On success it sends the token and new password, shows a toast, then goes to
 * login or closes the application. Validation messages and errors become toasts, and the finally
 * block restores the fields.
 */
package org.alvilio.kotlinnative.components.password.set

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.rest.exceptions.response.ResponseException

internal class PasswordSetPresenterOnSetPasswordClickedClosure(
    private val presenter: PasswordSetPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            try {
                // Read the entered passwords
                val newPassword = presenter.view.getNewPasswordFromInputField()
                val newPasswordRepeat = presenter.view.getNewPasswordRepeatFromInputField()

                // Fields are disabled before validation and the network call so the input can't be
                // edited while the request is pending.
                withUIContext { presenter.view.setInputFieldsEnabled(false) }

                // Validating the new password
                val newPasswordValidationResult = presenter.passwordUtil.validateNewPassword(
                    newPassword,
                    newPasswordRepeat
                )
                // A null result means both passwords passed validation; a non-null result is the
                // message shown to the user.
                if (newPasswordValidationResult == null) {
                    presenter.usersApi.setPassword(presenter.passwordSetToken, newPassword)
                    withUIContext { presenter.toaster.showToast(presenter.view, presenter.stringResolver.get("PASSWORD_CHANGE_SUCCESS")) }
                    // A logged-out user is sent to login with the new password, while a logged-in
                    // one has the application closed instead.
                    if (!presenter.userManager.isUserLoggedIn) {
                        presenter.componentNavigator.goToLogin(
                            presenter.navigationComponentState
                        )
                    } else {
                        presenter.applicationUtil.closeApplication(presenter.view)
                    }
                } else {
                    withUIContext {
                        presenter.toaster.showToast(presenter.view, newPasswordValidationResult)
                    }
                }
            } catch (e: Exception) {
                presenter.logger.e("set password failed", e)
                withUIContext {
                    // A ResponseException from the API gets the message about an invalid link, and
                    // any other exception gets the generic failure message.
                    if (e is ResponseException) {
                        presenter.toaster.showToast(presenter.view, presenter.stringResolver.get("PASSWORD_SET_FAILED_URL_INVALID"))
                    } else {
                        presenter.toaster.showToast(presenter.view, presenter.stringResolver.get("PASSWORD_CHANGE_FAILED"))
                    }
                }
            }
        } finally {
            // Runs after success, validation failure or any exception, so the fields never stay
            // disabled and no entered password remains in them.
            withUIContext {
                presenter.view.setInputFieldsEnabled(true)
                presenter.view.clearPasswordInputFields()
            }
        }
    }
}

package org.alvilio.kotlinnative.components.password.change

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.coroutines.withUIContext

/**
 * Changes password on remote
 *
 * The new password is validated first. The view is updated on the UI context before the change,
 * after it, on a validation error, on a failure and finally in every case.
 */
class PasswordChangePresenterOnChangePasswordClickedClosure constructor(internal val presenter : PasswordChangePresenter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope : CoroutineScope) {
        try {
            val oldPassword = presenter.view.currentPassword
            val newPassword = presenter.view.newPassword
            val newPasswordRepeat = presenter.view.newPasswordRepeat

            withUIContext(PasswordChangePresenterOnChangePasswordClickedClosure1x1(this))
            // validate all input fields, if validation succeeded perform password change, otherwise notify user
            val validationError = presenter.passwordUtil.validateNewPassword(newPassword, newPasswordRepeat)
            if (validationError == null) {
                presenter.participantsApi.changePassword(presenter.appPreferenceDao.getString("user_uuid")!!, oldPassword, newPassword)
                withUIContext(PasswordChangePresenterOnChangePasswordClickedClosure1x2(this))
            } else {
                withUIContext(PasswordChangePresenterOnChangePasswordClickedClosure1x3(this, validationError))
            }
        } catch (e : Exception) {
            presenter.logger.e("change password failed", e)
            withUIContext(PasswordChangePresenterOnChangePasswordClickedClosure1x4(this, e))
        } finally {
            withUIContext(PasswordChangePresenterOnChangePasswordClickedClosure1x5(this))
        }
    }
}

package org.alvilio.kotlinnative.components.password.set

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.coroutines.withUIContext

internal class PasswordSetPresenterOnSetPasswordClickedClosure(
    private val presenter: PasswordSetPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            try {
                // Read the entered passwords
                val newPassword = presenter.view.getNewPasswordFromInputField()
                val newPasswordRepeat = presenter.view.getNewPasswordRepeatFromInputField()

                withUIContext(PasswordSetPresenterOnSetPasswordClickedClosure1x1(this))

                // Validating the new password
                val newPasswordValidationResult = presenter.passwordUtil.validateNewPassword(
                    newPassword,
                    newPasswordRepeat
                )
                if (newPasswordValidationResult == null) {
                    presenter.usersApi.setPassword(presenter.passwordSetToken, newPassword)
                    withUIContext(PasswordSetPresenterOnSetPasswordClickedClosure1x2(this))
                    if (!presenter.userManager.isUserLoggedIn()) {
                        presenter.componentNavigator.goToLogin(
                            presenter.navigationComponentState
                        )
                    } else {
                        presenter.applicationUtil.closeApplication(presenter.view)
                    }
                } else {
                    withUIContext(
                        PasswordSetPresenterOnSetPasswordClickedClosure1x3(this, newPasswordValidationResult)
                    )
                }
            } catch (e: Exception) {
                withUIContext(PasswordSetPresenterOnSetPasswordClickedClosure1x4(this, e))
            }
        } finally {
            withUIContext(PasswordSetPresenterOnSetPasswordClickedClosure1x5(this))
        }
    }
}

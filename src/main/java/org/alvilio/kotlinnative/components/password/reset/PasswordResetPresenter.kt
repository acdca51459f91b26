/*
 * Enables the password reset button only while the email field is non-empty and, on click, sends
 * that email to the users API inside a background block. The check runs at create and on every
 * text change. The click handler disables the inputs, calls resetPassword, then shows a toast and
 * success or error on the view, and finally re-enables the inputs and clears the field. Each view
 * update after the email is read goes through withUIContext.
 */
package org.alvilio.kotlinnative.components.password.reset

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.UsersApi
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

/**
 * Presenter for #PasswordResetComponent
 */
class PasswordResetPresenter(serviceLocator: ServiceLocator,
                             view: PasswordResetView) : BasePresenter<PasswordResetView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("PasswordReset")
    }

    private val usersApi: UsersApi by serviceLocator.get(UsersApi::class)
    override val statisticEventLogger: CoreStatisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.PasswordResetComponent)

    override fun create() {
        super.create()

        // Sets the starting state, so an empty field opens with the button disabled.
        enableOrDisablePasswordResetButtonIfRequirementsFulfilled()
    }

    override val componentIdentifier get() = COMPONENT_IDENTIFIER

    private fun enableOrDisablePasswordResetButtonIfRequirementsFulfilled() {
        view.setPasswordResetButtonEnabled(view.getEmailFromInputField().isNotEmpty())
    }

    fun onEmailTextChanged() {
        enableOrDisablePasswordResetButtonIfRequirementsFulfilled()
    }

    fun onPasswordResetClicked() {
        background {
            try {
                val email = view.getEmailFromInputField()

                withUIContext { view.setInputFieldsEnabled(false) }

                // An empty email is thrown so it follows the same path as an API failure: it is
                // logged, a failure toast is shown and the view shows the error.
                if (email.isEmpty()) {
                    throw Exception("email is empty")
                }

                usersApi.resetPassword(email)

                withUIContext {
                    toaster.showToast(view, stringResolver.get("PASSWORD_RESET_SUCCESS"))
                    view.showSuccess()
                }
            } catch (e: Exception) {
                logger.e("password reset failed", e)
                withUIContext {
                    toaster.showToast(view, stringResolver.get("PASSWORD_RESET_FAILED"))
                    view.showError()
                }
            } finally {
                // Runs after both outcomes, so a failed request also clears the typed email.
                withUIContext {
                    view.setInputFieldsEnabled(true)
                    view.clearEmailInputField()
                }
            }
        }
    }
}

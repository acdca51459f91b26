/*
 * Drives the login screen: on creation it either finishes at once for a user who is already logged
 * in, or fills the view with the app name, the privacy text and the instructions text. Every input
 * change re-checks whether the login button may be enabled. Login runs in a background coroutine
 * and switches to the UI context for view updates. On success it hands off to the onboarding
 * navigator; on failure it shows a dialog, toast or hint, then re-enables the inputs and clears
 * the password.
 */
package org.alvilio.kotlinnative.components.login

import io.ktor.client.statement.readText
import io.ktor.http.HttpStatusCode
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.dataprivacy.DataPrivacyPolicyLinkResolver
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.login.LoggedInOnAnotherDeviceDialogFacade
import org.alvilio.kotlinnative.model.rest.WebApplicationExceptionRestModel
import org.alvilio.kotlinnative.rest.exceptions.response.ResponseException
import org.alvilio.kotlinnative.rest.exceptions.response.UnauthorizedException
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class LoginPresenter(serviceLocator: ServiceLocator, view: LoginView) : BasePresenter<LoginView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Login")
    }

    /**
     * Both collaborators are obtained from the service locator through property delegation rather
     * than constructor parameters.
     */
    private val dataPrivacyPolicyLinkResolver: DataPrivacyPolicyLinkResolver by serviceLocator.get()
    private val loggedInOnAnotherDeviceDialogFacade: LoggedInOnAnotherDeviceDialogFacade by serviceLocator.get()

    override val statisticEventLogger: CoreStatisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.LoginComponent)

    override val componentIdentifier = COMPONENT_IDENTIFIER

    override fun create() {
        super.create()
        // The early return leaves the view unconfigured, since the component is closing anyway.
        if (userManager.isUserLoggedIn) {
            view.finishComponent()
            return
        }

        view.setAppName(applicationUtil.getBuildVariantName())
        view.setDataPrivacyPolicyText(stringResolver.get("LOGIN_DATA_PRIVACY_POLICY_TEXT", dataPrivacyPolicyLinkResolver.getDataPrivacyPolicyLink()))
        view.setInstructionsForUseVisible(appConfig.isInstructionsForUseEnabled)
        view.setInstructionsForUseText(stringResolver.get("LOGIN_INSTRUCTIONS_FOR_USE_TEXT"))
        // Sets the initial button state from whatever the fields and checkboxes hold when the
        // component is created.
        enableOrDisableLoginButtonIfRequirementsFulfilled()

        view.initializeViews()
    }

    /**
     * The button is enabled only when email and password are non-empty, privacy is checked, and
     * instructions are checked if that feature is on. For example, with email "a", password "b"
     * and privacy checked, it is enabled when the feature is off, but stays disabled while it is
     * on and unchecked.
     */
    private fun enableOrDisableLoginButtonIfRequirementsFulfilled() {
        view.setLoginButtonEnabled(view.emailFromInputField.isNotEmpty()
                && view.passwordFromInputField.isNotEmpty()
                && view.isDataPrivacyChecked
                && (!appConfig.isInstructionsForUseEnabled
                    || view.isInstructionsForUseChecked))
    }

    /**
     * Each of these four input handlers re-runs the same check.
     */
    fun onUsernameTextChanged() {
        enableOrDisableLoginButtonIfRequirementsFulfilled()
    }

    fun onPasswordTextChanged() {
        enableOrDisableLoginButtonIfRequirementsFulfilled()
    }

    fun onDataPrivacyPolicyToggled() {
        enableOrDisableLoginButtonIfRequirementsFulfilled()
    }

    fun onInstructionsForUseToggled() {
        enableOrDisableLoginButtonIfRequirementsFulfilled()
    }

    fun onLoginClicked() {
        background {
            try {
                // Both values are read before the fields are disabled and are passed to the login
                // call.
                val email = view.emailFromInputField
                val password = view.passwordFromInputField

                withUIContext { view.setInputFieldsEnabled(false) }
                userManager.login(this@LoginPresenter, email, password)
                // Navigation is reached only when login returns without throwing.
                withUIContext { onboardingComponentNavigator.goToNextComponent(this@LoginPresenter) }
            } catch (e: Exception) {
                withUIContext {
                    // A 409 Conflict response body is decoded as a
                    // WebApplicationExceptionRestModel, and its message is shown in the dialog.
                    if (e is ResponseException && e.status == HttpStatusCode.Conflict) {
                        // Another device is already logged in
                        val webApplicationExceptionRestModel = json.decodeFromString(WebApplicationExceptionRestModel.serializer(), e.response.readText())
                        loggedInOnAnotherDeviceDialogFacade.showLoggedInOnAnotherDeviceDialog(this@LoginPresenter, webApplicationExceptionRestModel.message)
                    } else if (e is UnauthorizedException) {
                        toaster.showToast(view, stringResolver.get("LOGIN_FAILED_USERNAME_OR_PASSWORD_INCORRECT"))
                        view.showLoginErrorHint()
                    } else {
                        toaster.showToast(view, stringResolver.get("LOGIN_FAILED"))
                    }

                    // This runs after every failure branch, so the user can retry with an empty
                    // password field.
                    view.setInputFieldsEnabled(true)
                    view.clearPasswordInputField()
                }
            }
        }
    }

    fun onPasswordResetClicked() {
        // The navigation state is passed along so that the password reset flow can continue from
        // this component.
        componentNavigator.goToPasswordReset(navigationComponentState)
    }


}

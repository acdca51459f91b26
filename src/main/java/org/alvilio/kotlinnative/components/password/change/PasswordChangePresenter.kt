/*
 * Presents the password-change screen. It pulls an API client and a password helper from the
 * service locator and keeps the change button enabled only while all three password fields hold
 * text. A click passes a closure that holds this presenter to background, and the closure's helper
 * classes reach view, toaster and stringResolver through that presenter.
 */
package org.alvilio.kotlinnative.components.password.change

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.ParticipantsApi
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger
import org.alvilio.kotlinnative.util.password.PasswordUtil

class PasswordChangePresenter(serviceLocator: ServiceLocator, view: PasswordChangeView) : BasePresenter<PasswordChangeView>(serviceLocator, view) {

    /**
     * Both are delegated to what the service locator returns. They are internal rather than
     * private so that other classes in the module can read them.
     */
    internal val participantsApi by serviceLocator.get(ParticipantsApi::class)
    internal val passwordUtil by serviceLocator.get(PasswordUtil::class)

    override val statisticEventLogger: CoreStatisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.PasswordChangeComponent)

    override val componentIdentifier: ComponentIdentifier get() {
        return COMPONENT_IDENTIFIER
    }

    /**
     * The button state is set before initializeViews, so the first state reflects whatever text
     * the fields hold at creation; with all three empty, the button starts disabled.
     */
    override fun create() {
        super.create()

        enableOrDisablePasswordChangeButtonIfRequirementsFulfilled()

        view.initializeViews()
    }

    /**
     * Only emptiness is tested: "a", "b", "c" enables the button even though the new password and
     * its repeat differ, and any single empty field disables it.
     */
    private fun enableOrDisablePasswordChangeButtonIfRequirementsFulfilled() {
        view.setPasswordChangeButtonEnabled(view.currentPassword.isNotEmpty()
                && view.newPassword.isNotEmpty()
                && view.newPasswordRepeat.isNotEmpty())
    }

    /**
     * Each of the three text-change callbacks re-runs the same check, so the button follows every
     * edit in any field.
     */
    fun onCurrentPasswordTextChanged() {
        enableOrDisablePasswordChangeButtonIfRequirementsFulfilled()
    }

    fun onNewPasswordTextChanged() {
        enableOrDisablePasswordChangeButtonIfRequirementsFulfilled()
    }

    fun onNewPasswordRepeatTextChanged() {
        enableOrDisablePasswordChangeButtonIfRequirementsFulfilled()
    }

    /**
     * This returns at once; the work is done by the closure handed to background, which keeps this
     * presenter for later steps.
     */
    fun onChangePasswordClicked() {
        background(PasswordChangePresenterOnChangePasswordClickedClosure(this@PasswordChangePresenter))
    }

    companion object {
        /**
         * One shared identifier, returned by componentIdentifier for every instance.
         */
        val COMPONENT_IDENTIFIER = ComponentIdentifier("PasswordChange")
    }
}

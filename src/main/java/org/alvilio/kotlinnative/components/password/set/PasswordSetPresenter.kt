/*
 * Drives a screen that sets a new password using a token taken from the navigation extras.
 * initializeExtras stores the token. create and the two text-change callbacks keep the submit
 * button enabled only while both password fields hold text. A click hands this presenter to
 * PasswordSetPresenterOnSetPasswordClickedClosure, which is passed to background.
 */
package org.alvilio.kotlinnative.components.password.set

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.rest.UsersApi
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger
import org.alvilio.kotlinnative.util.password.PasswordUtil

/**
 * Presenter for #PasswordSetComponent
 *
 * Sets a new password with the token of the opened password set link.
 */
class PasswordSetPresenter(serviceLocator: ServiceLocator, view: PasswordSetView) : BasePresenter<PasswordSetView>(serviceLocator, view) {

    companion object {
        const val EXTRA_PASSWORD_SET_TOKEN = "EXTRA_PASSWORD_SET_TOKEN"

        val COMPONENT_IDENTIFIER = ComponentIdentifier("PasswordSet")
    }

    internal val usersApi by serviceLocator.get(UsersApi::class)
    internal val passwordUtil by serviceLocator.get(PasswordUtil::class)

    /**
     * lateinit and set in initializeExtras, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var passwordSetToken: String

    override val statisticEventLogger: CoreStatisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.PasswordSetComponent)

    override val componentIdentifier get() = COMPONENT_IDENTIFIER

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        passwordSetToken = componentNavigationData.getStringNotNull(EXTRA_PASSWORD_SET_TOKEN)
    }

    override fun create() {
        super.create()

        // Sets the button state once at start, because no text change has fired yet.
        enableOrDisablePasswordSetButtonIfRequirementsFulfilled()
    }

    private fun enableOrDisablePasswordSetButtonIfRequirementsFulfilled() {
        // Checks only that neither field is empty, not that they match: "abc" and "abd" enable the
        // button, while "abc" with an empty repeat field does not.
        view.setPasswordSetButtonEnabled(view.getNewPasswordFromInputField().isNotEmpty()
                && view.getNewPasswordRepeatFromInputField().isNotEmpty())
    }

    fun onNewPasswordTextChanged() {
        enableOrDisablePasswordSetButtonIfRequirementsFulfilled()
    }

    fun onNewPasswordRepeatTextChanged() {
        enableOrDisablePasswordSetButtonIfRequirementsFulfilled()
    }

    fun onSetPasswordClicked() {
        background(PasswordSetPresenterOnSetPasswordClickedClosure(this@PasswordSetPresenter))
    }
}

/*
 * Contract the login presenter uses to read the entered credentials and checkbox states and to
 * push texts, enablement and error feedback to the screen.
 */
package org.alvilio.kotlinnative.components.login

import org.alvilio.kotlinnative.components.View

interface LoginView : View {

    fun clearPasswordInputField()

    val emailFromInputField: String

    val passwordFromInputField: String

    fun initializeViews()

    val isDataPrivacyChecked: Boolean

    val isInstructionsForUseChecked: Boolean

    fun setAppName(appName: String)

    fun setDataPrivacyPolicyText(text: String)

    /**
     * Disabled by the presenter while a login request is running.
     */
    fun setInputFieldsEnabled(enabled: Boolean)

    fun setInstructionsForUseText(text: String)

    fun setInstructionsForUseVisible(visible: Boolean)

    fun setLoginButtonEnabled(enabled: Boolean)

    fun showLoginErrorHint()

}

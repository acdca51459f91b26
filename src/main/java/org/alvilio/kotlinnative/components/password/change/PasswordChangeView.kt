/*
 * Defines a view with three password text values and calls to set up, enable or disable, and clear
 * its inputs.
 */
package org.alvilio.kotlinnative.components.password.change

import org.alvilio.kotlinnative.components.View

interface PasswordChangeView : View {
    val newPassword : String
    val newPasswordRepeat : String
    val currentPassword : String

    fun initializeViews()

    /**
     * The fields and the change button have separate toggles, so each can be enabled or disabled
     * on its own.
     */
    fun setInputFieldsEnabled(enabled : Boolean)

    fun setPasswordChangeButtonEnabled(enabled : Boolean)

    fun clearPasswordInputFields()
}

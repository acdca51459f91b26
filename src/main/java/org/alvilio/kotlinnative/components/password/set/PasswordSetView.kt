/*
 * Declares what a password-set screen provides: reading the new password and its repeat, clearing
 * both, and enabling input controls.
 */
package org.alvilio.kotlinnative.components.password.set

import org.alvilio.kotlinnative.components.View

interface PasswordSetView : View {

    fun clearPasswordInputFields()

    fun getNewPasswordFromInputField(): String

    fun getNewPasswordRepeatFromInputField(): String

    fun setPasswordSetButtonEnabled(enabled: Boolean)

    fun setInputFieldsEnabled(enabled: Boolean)

}

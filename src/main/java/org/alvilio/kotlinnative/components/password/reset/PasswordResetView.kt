/*
 * Screen contract the password reset presenter drives: read and clear the email, toggle controls,
 * and show the outcome.
 */
package org.alvilio.kotlinnative.components.password.reset

import org.alvilio.kotlinnative.components.View

interface PasswordResetView : View {

    fun getEmailFromInputField(): String
    fun clearEmailInputField()

    fun setPasswordResetButtonEnabled(enabled: Boolean)
    fun setInputFieldsEnabled(enabled: Boolean)

    fun showSuccess()
    fun showError()

}

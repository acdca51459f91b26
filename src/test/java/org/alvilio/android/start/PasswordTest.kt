/*
 * Covers three password flows against the backend replacement: requesting a reset from the login
 * screen, setting a new password through the link in the reset e-mail, and changing it from the
 * settings. resetScreen and changeScreen reach each screen through the same taps a user makes, and
 * enter fills the change form. Screen work finishes asynchronously, so results are awaited with
 * waitUntil or waitForToast, then checked against backend tokens, sent e-mails and checkPassword.
 */
package org.alvilio.android.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import org.alvilio.android.R
import org.alvilio.android.components.login.LoginActivity_
import org.alvilio.android.components.password.change.PasswordChangeActivity_
import org.alvilio.android.components.password.reset.PasswordResetActivity_
import org.alvilio.android.components.password.set.PasswordSetActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Password reset request (login screen), password set through the e-mail's link, password change (settings). */
class PasswordTest : StartTest() {

    @Test
    fun resetRequestFromTheLoginScreenSendsTheEmail() {
        val email = addAccount()
        val reset = resetScreen()
        reset.findViewById<EditText>(R.id.editTextEmail).setText(email)
        reset.findViewById<Button>(R.id.buttonResetPassword).performClick()

        // On success the request form is hidden and the success view shown. The backend must now
        // hold a reset token for the address.
        waitUntil { reset.findViewById<View>(R.id.resultSuccess).visibility == View.VISIBLE }
        assertEquals(View.GONE, reset.findViewById<View>(R.id.container).visibility)
        assertNotNull(backend.passwordResetToken(email))
    }

    @Test
    fun resetRequestForUnknownEmailShowsTheError() {
        val reset = resetScreen()
        val button = reset.findViewById<Button>(R.id.buttonResetPassword)
        // The button is disabled while the email field is empty.
        assertFalse(button.isEnabled)
        reset.findViewById<EditText>(R.id.editTextEmail).setText("niemand@example.org")
        button.performClick()

        waitUntil { reset.findViewById<View>(R.id.resultError).visibility == View.VISIBLE }
        // For an unknown address the error view appears and the success view stays hidden.
        assertEquals(View.GONE, reset.findViewById<View>(R.id.resultSuccess).visibility)
    }

    @Test
    fun passwordSetByTokenLeadsToLogin() {
        val email = addAccount()
        val reset = resetScreen()
        reset.findViewById<EditText>(R.id.editTextEmail).setText(email)
        reset.findViewById<Button>(R.id.buttonResetPassword).performClick()
        // The e-mail is sent asynchronously, so its link can be read only once the backend has
        // recorded it.
        waitUntil { backend.lastEmail(email) != null }

        // the user taps the e-mail's link: Android resolves it to the screen that handles it
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(Regex("https://\\S+").find(backend.lastEmail(email)!!)!!.value))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity returns the activity whose intent filter matches the link, so this also
        // checks that such a filter is declared.
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // Setting the class makes the intent explicit, so open starts exactly the resolved
        // handler.
        val set = open(link.setClassName(handler.packageName, handler.name))
        assertEquals(PasswordSetActivity_::class.java, set.javaClass)
        set.findViewById<EditText>(R.id.passwordField).setText("neuesPasswort")
        set.findViewById<EditText>(R.id.passwordRepeatField).setText("neuesPasswort")
        set.findViewById<Button>(R.id.setPasswordButton).performClick()

        val login = nextScreen()
        assertEquals(LoginActivity_::class.java, login.javaClass)
        // The new password counts on the backend, and the login that follows must succeed with it.
        assertTrue(backend.checkPassword(email, "neuesPasswort"))
        fill(login, email, "neuesPasswort")
        login.findViewById<Button>(R.id.buttonLogin).performClick()
        waitUntil { userManager.isUserLoggedIn }
    }

    @Test
    fun passwordChangeFromTheSettings() {
        val email = signIn()
        val change = changeScreen()
        val button = change.findViewById<Button>(R.id.changePasswordButton)
        // Disabled until all three fields are filled.
        assertFalse(button.isEnabled)

        enter(change, PASSWORD, "neuesPasswort", "neuesPasswort")
        assertTrue(button.isEnabled)
        button.performClick()

        waitForToast(string("PASSWORD_CHANGE_SUCCESS"))
        assertTrue(backend.checkPassword(email, "neuesPasswort"))
        // the fields are cleared last (the closure's finally), after the toast
        waitUntil { change.findViewById<EditText>(R.id.newPasswordEditText).text.isEmpty() }
    }

    @Test
    fun passwordChangeKeepsPasswordUtilsRulesAndTheCurrentPassword() {
        val email = signIn()
        val change = changeScreen()
        // Each key lists the current, new and repeated password; each value is the toast that
        // rejection must show. "kurz" has 4 characters, below the minimum of 8.
        val rejected = mapOf(
            listOf(PASSWORD, "neuesPasswort", "neuesPasswortX") to string("PASSWORD_INVALID_PASSWORDS_DO_NOT_MATCH"),
            listOf(PASSWORD, "kurz", "kurz") to string("PASSWORD_INVALID_PASSWORD_LESS_THAN_8_CHARACTERS"),
            listOf("falsch123", "neuesPasswort", "neuesPasswort") to string("PASSWORD_CHANGE_FAILED_CURRENT_PASSWORD_INVALID"),
        )
        rejected.forEach { (input, message) ->
            enter(change, input[0], input[1], input[2])
            change.findViewById<Button>(R.id.changePasswordButton).performClick()
            waitForToast(message)
            // Waiting for the fields to be cleared keeps that late clearing from wiping the next
            // case's input.
            waitUntil { change.findViewById<EditText>(R.id.newPasswordEditText).text.isEmpty() }
        }
        // After all three rejections the original password must still be valid.
        assertTrue(backend.checkPassword(email, PASSWORD))
    }

    private fun resetScreen(): Activity {
        launch()
        // The reset screen is reached from the login screen's forgot-password button.
        nextScreen().findViewById<Button>(R.id.buttonForgotPassword).performClick()
        return nextScreen().also { assertEquals(PasswordResetActivity_::class.java, it.javaClass) }
    }

    /** dashboard → settings → password change, as the user goes */
    private fun changeScreen(): Activity {
        launch()
        // The menu button on the dashboard opens the settings, whose button opens the change
        // screen.
        nextScreen().findViewById<View>(R.id.menuButton).performClick()
        nextScreen().findViewById<Button>(R.id.passwordChangeButton).performClick()
        return nextScreen().also { assertEquals(PasswordChangeActivity_::class.java, it.javaClass) }
    }

    /**
     * Arguments map in order to the current, new and repeated password fields.
     */
    private fun enter(change: Activity, current: String, new: String, repeat: String) {
        change.findViewById<EditText>(R.id.currentPasswordEditText).setText(current)
        change.findViewById<EditText>(R.id.newPasswordEditText).setText(new)
        change.findViewById<EditText>(R.id.newPasswordRepeatEditText).setText(repeat)
    }
}

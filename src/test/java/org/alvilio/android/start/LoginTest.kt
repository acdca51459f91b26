/*
 * Drives the login screen that launch shows when no one is signed in. It covers a successful
 * login, a wrong password, an account already in use on another device, and the rules that enable
 * the login button. Credentials are typed with fill. Each outcome is checked on the screen, the
 * toast, userManager and the next activity, while loginScreen asserts first that launch really
 * reached the login activity.
 */
package org.alvilio.android.start

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import org.alvilio.android.R
import org.alvilio.android.components.login.LoginActivity_
import org.alvilio.android.components.synchronization.SynchronizationActivity_
import org.alvilio.kotlinnative.dialogs.login.LoggedInOnAnotherDeviceDialogFacade.Companion.DIALOG_ID_LOGGED_IN_ON_ANOTHER_DEVICE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : StartTest() {

    @Test
    fun rightPasswordLeadsToFirstSynchronization() {
        val email = addAccount()
        val login = loginScreen()
        fill(login, email, PASSWORD)
        login.findViewById<Button>(R.id.buttonLogin).performClick()

        val next = nextScreen()
        // A successful login moves straight on to the first synchronization, with its container
        // visible.
        assertEquals(SynchronizationActivity_::class.java, next.javaClass)
        assertTrue(userManager.isUserLoggedIn)
        assertTrue(login.isFinishing)
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.synchronizationContainer).visibility)
    }

    @Test
    fun wrongPasswordShowsTheScreensError() {
        val email = addAccount()
        val login = loginScreen()
        fill(login, email, "falsch123")
        login.findViewById<Button>(R.id.buttonLogin).performClick()

        // A wrong password gives both a toast and an error on the password field. The field is
        // emptied, which in turn disables the button, and the user stays on the login screen.
        waitForToast(string("LOGIN_FAILED_USERNAME_OR_PASSWORD_INCORRECT"))
        assertEquals(login.getString(R.string.login_error_invalid_credentials),
            login.findViewById<TextInputLayout>(R.id.textInputLayoutPassword).error)
        assertEquals("", login.findViewById<EditText>(R.id.editTextPassword).text.toString())
        assertFalse(login.findViewById<Button>(R.id.buttonLogin).isEnabled)
        assertFalse(userManager.isUserLoggedIn)
        assertFalse(login.isFinishing)
    }

    @Test
    fun accountLoggedInOnAnotherDeviceIsRefusedWithTheSupportAddress() {
        // nanoTime makes the address unique per run, so the account is always new to the backend.
        val email = "single.${System.nanoTime()}@example.org"
        backend.addAccount(email, PASSWORD) // one device only
        backend.openSession(email) // logged in on the other phone
        val login = loginScreen()
        fill(login, email, PASSWORD)
        login.findViewById<Button>(R.id.buttonLogin).performClick()

        var dialog: DialogFragment? = null
        // also stores the fragment found by its tag into dialog while the lambda returns whether
        // it exists, so the wait ends and the dialog is in hand at once.
        waitUntil { (login as AppCompatActivity).supportFragmentManager.findFragmentByTag(DIALOG_ID_LOGGED_IN_ON_ANOTHER_DEVICE)
            .also { dialog = it as DialogFragment? } != null }
        val text = dialog!!.dialog!!.findViewById<TextView>(R.id.description).text.toString()
        // The actual text is passed as the message, so a failure shows what the dialog said.
        assertTrue(text, text.endsWith("wende dich bitte an support@backend.example."))
        assertFalse(userManager.isUserLoggedIn)
    }

    @Test
    fun loginButtonNeedsEmailPasswordAndDataPrivacyConsent() {
        val login = loginScreen()
        val button = login.findViewById<Button>(R.id.buttonLogin)
        val dataPrivacy = login.findViewById<CheckBox>(R.id.checkBoxDataPrivacy)
        assertFalse(button.isEnabled)

        login.findViewById<EditText>(R.id.editTextEmail).setText(EMAIL)
        login.findViewById<EditText>(R.id.editTextPassword).setText(PASSWORD)
        // Email and password alone are not enough: the data-privacy box must be checked too.
        assertFalse(button.isEnabled)
        dataPrivacy.isChecked = true
        assertTrue(button.isEnabled)
        login.findViewById<EditText>(R.id.editTextEmail).setText("")
        // Clearing the email disables the button again even with consent given.
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.editTextEmail).setText(EMAIL)
        dataPrivacy.isChecked = false
        // Unchecking consent with both fields filled also disables it, so all three conditions are
        // needed.
        assertFalse(button.isEnabled)

        // this flavour (Phoenix) has no instructions for use: their box is hidden and not required
        assertEquals(View.GONE, login.findViewById<View>(R.id.instructionsForUseContainer).visibility)
    }

    /**
     * Fails the test at once if launch leads anywhere but the login activity.
     */
    private fun loginScreen(): Activity {
        launch()
        return nextScreen().also { assertEquals(LoginActivity_::class.java, it.javaClass) }
    }
}

/*
 * Robolectric tests of the information screens, each reached along the app's own path. The imprint
 * and the licences are opened through settings from the dashboard, and the instructions through
 * the login screen's link. Link spans are clicked directly, and the view intents they start are
 * read from the activity's shadow.
 */
package org.alvilio.android.dashboard

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ListView
import android.widget.TextView
import org.alvilio.android.therapyplan.ScreenTest
import org.alvilio.android.R
import org.alvilio.android.components.instructions.InstructionsForUseActivity_
import org.alvilio.android.components.login.LoginActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** imprint, instructions for use and open-source licences, each reached as the app reaches it */
class InformationScreensTest : ScreenTest() {

    /**
     * Follows the path dashboard, menu button, settings, button. Each next call returns the
     * started activity, and the !! fails the test if a click started nothing.
     */
    private fun openFromSettings(button: Int) = openDashboard().let { dashboard ->
        dashboard.findViewById<View>(R.id.menuButton).performClick()
        val settings = next(dashboard)!!
        settings.findViewById<View>(button).performClick()
        next(settings)!!
    }

    /**
     * Gathers every ClickableSpan over the whole text; the cast fails if the text is not a
     * Spanned.
     */
    private fun TextView.links() = (text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).toList() }

    @Test
    fun imprintShowsTheProjectsSupportAddressAsMailLink() {
        signIn()
        val imprint = openFromSettings(R.id.imprintButton)
        val text = imprint.findViewById<TextView>(R.id.textView)
        // The text is passed as the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(text.text.toString(), text.text.startsWith("Kontakt und Support"))
        assertTrue(text.text.contains("support@backend.example"))
        // single fails if there is no mailto span for the support address, or more than one.
        val mail = text.links().filterIsInstance<URLSpan>().single { it.url == "mailto:support@backend.example" }
        // Clicking a URLSpan starts an ACTION_VIEW intent with its URL as data, which is checked
        // next.
        mail.onClick(text)
        shadowOf(imprint).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse("mailto:support@backend.example"), it.data)
        }
    }

    @Test
    fun instructionsForUseOpenFromTheLinkOnTheLoginScreen() {
        // Without sign-in the app starts on the login screen.
        val login = launchApp()
        assertEquals(LoginActivity_::class.java, login.javaClass)
        val text = login.findViewById<TextView>(R.id.textViewInstructionsForUse)
        // The login text must contain exactly one link.
        text.links().single().onClick(text)
        val instructions = nextScreen(login, InstructionsForUseActivity_::class.java)
        assertEquals("Gebrauchsanweisung Text Phoenix", instructions.findViewById<TextView>(R.id.textView).text.toString())
    }

    @Test
    fun openSourceLicencesListTheLibrariesAndOpenTheirLicence() {
        signIn()
        val licences = openFromSettings(R.id.openSourceLicensesButton)
        val list = licences.findViewById<ListView>(R.id.ossLicensesList)
        // The list has no children until it is laid out, so the test waits for the first row.
        waitUntil { list.childCount > 0 }
        assertTrue(list.adapter.count > 10)
        val first = list.getChildAt(0)
        assertEquals("AndroidAnnotations", first.findViewById<TextView>(R.id.nameTextView).text.toString())
        assertEquals("Apache License, Version 2.0", first.findViewById<TextView>(R.id.licenseTypeTextView).text.toString())
        // Clicking a row's container must open its licence as a view intent.
        first.findViewById<View>(R.id.containerView).performClick()
        shadowOf(licences).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse("https://github.com/androidannotations/androidannotations/blob/develop/LICENSE.txt"), it.data)
        }
    }
}

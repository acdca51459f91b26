package org.alvilio.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.login.LoginActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command runs this: the app is launched through the manifest's launcher intent against the backend
 * replacement, follows its own navigation, and the screen it lands on is printed (texts, or hints of empty fields).
 */
class StartAppTest : AppTest() {

    @Test
    fun freshStartLandsOnLogin() {
        // The intent comes from the manifest's launcher entry. `!!` fails the test if there is
        // none.
        val screen = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val texts = visibleTexts(screen.window.decorView)
        println("Started on ${screen.javaClass.simpleName}: $texts")
        assertEquals(LoginActivity_::class.java, screen.javaClass)
        assertTrue(texts.containsAll(listOf("E-Mail", "Passwort", "Anmelden", "Passwort vergessen?")))
    }

    @Test
    fun signedInUserWithOnboardingDoneStartsOnDashboard() {
        signIn()
        val screen = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals(DashboardActivity_::class.java, screen.javaClass)
    }

    /** starts the activity of [intent] and each one it goes on to, returns the one that stays */
    private fun launch(intent: Intent): Activity {
        // The class is loaded by name, so the activity built is exactly the one the intent
        // targets.
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        while (true) {
            // Idles the main looper once, so activities started from posted work show up as
            // `nextStartedActivity`.
            waitUntil { true }
            // The loop stops at the first activity that starts no other.
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        // A view that is not `VISIBLE` hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // The text is used unless blank, otherwise the hint. A blank hint yields nothing, so an
        // empty field without a hint adds no entry.
        view is TextView -> listOfNotNull((view.text?.takeIf { it.isNotBlank() } ?: view.hint)?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Covers the avatar and name screen in two roles. A new account without a username reaches it from
 * launch and continues to the dashboard. An existing user reaches it from the dashboard's profile
 * button and only edits. Results are checked in the backend's participant record, in userManager
 * and in which screen comes next.
 */
package org.alvilio.android.start

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import kotlinx.serialization.json.jsonPrimitive
import org.alvilio.android.R
import org.alvilio.android.components.avatar.AvatarSelectionActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.kotlinnative.model.Avatars
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AvatarSelectionTest : StartTest() {

    @Test
    fun newUserChoosesAvatarAndNameThenGoesToTheDashboard() {
        // username = null makes the account new, so launching goes to avatar selection instead of
        // the dashboard.
        val email = signIn(addAccount(username = null))
        launch()
        val screen = nextScreen()
        assertEquals(AvatarSelectionActivity_::class.java, screen.javaClass)
        val continueButton = screen.findViewById<Button>(R.id.continueButton)
        // Continue stays disabled until a name is entered.
        assertFalse(continueButton.isEnabled)

        screen.findViewById<EditText>(R.id.usernameInput).setText("Bert")
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()

        assertEquals(DashboardActivity_::class.java, nextScreen().javaClass)
        assertEquals("Bert", backend.participant(email)["username"]!!.jsonPrimitive.content)
        // No avatar is tapped, so the one saved is the first entry of Avatars.AVATARS, the
        // preselected default.
        assertEquals(Avatars.AVATARS.first().name, backend.participant(email)["avatar"]!!.jsonPrimitive.content)
        assertEquals("Bert", userManager.username)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun profileOnTheDashboardEditsNameInEditMode() {
        val email = signIn()
        launch()
        val dashboard = nextScreen()
        dashboard.findViewById<android.view.View>(R.id.profile).performClick()
        val screen = nextScreen()
        assertEquals(AvatarSelectionActivity_::class.java, screen.javaClass)
        val name = screen.findViewById<EditText>(R.id.usernameInput)
        // In edit mode the field is prefilled with the account's current name.
        assertEquals("Anna", name.text.toString())

        name.setText("Anni")
        screen.findViewById<Button>(R.id.continueButton).performClick()

        // The screen finishes only after the save completes, so the test waits before reading the
        // backend.
        waitUntil { screen.isFinishing }
        assertEquals("Anni", backend.participant(email)["username"]!!.jsonPrimitive.content)
        assertEquals("Anni", userManager.username)
        assertEquals("AVATAR_MONICA", backend.participant(email)["avatar"]!!.jsonPrimitive.content) // the current avatar stays preselected
        // Editing closes the screen without starting another activity, which returns the user to
        // the dashboard.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}

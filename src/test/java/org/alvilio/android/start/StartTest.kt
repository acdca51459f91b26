package org.alvilio.android.start

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.kotlinnative.localization.StringResolver
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Base of this package's tests: opens screens the way the app starts them. */
abstract class StartTest : AppTest() {

    /**
     * The intent must name its component; setup() runs create, start and resume.
     */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** starts the app through the manifest's launcher intent (the splash screen) */
    fun launch(): Activity {
        // Clearing first means that nextScreen() sees only what the splash screen starts.
        shadowOf(app).clearNextStartedActivities()
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** waits for the screen the app starts next and opens it */
    fun nextScreen(): Activity {
        var intent: Intent? = null
        // Each nextStartedActivity call consumes one entry, so the found intent is kept inside the
        // wait.
        waitUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // Any other screens started meanwhile are dropped, so the following nextScreen() waits for
        // a fresh one.
        shadowOf(app).clearNextStartedActivities()
        return open(intent!!)
    }

    /** fills the login screen's fields and gives the data privacy consent */
    fun fill(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.editTextEmail).setText(email)
        login.findViewById<EditText>(R.id.editTextPassword).setText(password)
        login.findViewById<CheckBox>(R.id.checkBoxDataPrivacy).isChecked = true
    }

    /**
     * Texts come from the app's StringResolver, so assertions follow whatever strings the app has
     * for the key.
     */
    fun string(key: String): String = serviceLocator.getValue(StringResolver::class).get(key)

    /**
     * Only the latest toast is compared, so an earlier toast with the same text cannot satisfy a
     * later wait.
     */
    fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }
}

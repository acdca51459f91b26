package org.alvilio.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.alvilio.android.components.login.LoginActivity_
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.sync.SynchronizationRunner
import org.alvilio.kotlinnative.user.UserManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.Trackers
import com.google.firebase.FirebaseApp
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.stubs.backend.AccessPeriod
import org.alvilio.stubs.backend.BackendStub
import org.alvilio.stubs.backend.jsonOf
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Calendar
import java.util.TimeZone

/**
 * Base of the app's Robolectric tests: the app starts as on a phone (AlvilioApplication from the manifest) and talks to
 * the backend replacement of stubs/backend, started once on a free loopback port.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        const val DAY = 24L * 60 * 60 * 1000
        const val EMAIL = "anna@example.org"
        const val PASSWORD = "geheim123"

        val backend = BackendStub()

        private val defaultTimeZone: TimeZone = TimeZone.getDefault()

        init {
            // Runs once per JVM, on first use of the companion. The stub is started before any
            // test sets up its application, and its base path goes into `alvilio.apiBasePath`.
            System.setProperty("alvilio.apiBasePath", backend.start())
        }
    }

    val app: AlvilioApplication get() = RuntimeEnvironment.getApplication() as AlvilioApplication

    val serviceLocator: ServiceLocator get() = app.serviceLocator

    val userManager: UserManager get() = serviceLocator.getValue(UserManager::class)

    val appPreferenceDao: AppPreferenceDao get() = serviceLocator.getValue(AppPreferenceDao::class)

    /** an account of its own for each test, allowed in today; [username] null: avatar and name still to choose */
    fun addAccount(email: String = "${javaClass.simpleName}.${System.nanoTime()}@example.org", username: String? = "Anna"): String {
        val now = System.currentTimeMillis()
        // The access period runs from a day before now to 30 days after, so the account is allowed
        // in today.
        backend.addAccount(email, PASSWORD, listOf(AccessPeriod(now - DAY, now + 30 * DAY)),
            buildJsonObject { put("username", JsonPrimitive(username)); put("avatar", JsonPrimitive("AVATAR_MONICA")) }, singleDevice = false)
        return email
    }

    /** an abstinence counter entry the backend holds for [email] (craving 2, both inputs [at]) */
    fun seedAbstinenceCounterEntry(email: String, id: Long, date: String, type: String, count: Int, at: Long, createdBy: String = "PARTICIPANT") =
        backend.seed(email, "/abstinence-counter-entries", jsonOf("remoteId" to id, "date" to date, "craving" to 2,
            "cravingInputDateTime" to at, "abstinenceCountType" to type, "abstinenceCount" to count,
            "abstinenceCountInputDateTime" to at, "createdBy" to createdBy))

    /** logs [email] in on the app's login screen, runs the first synchronization as the app does, marks the introduction as seen */
    fun signIn(email: String = addAccount()): String {
        logInOnScreen(email)
        var finished = false
        // The failure callback throws `AssertionError`. Success only sets the flag that
        // `waitUntil` polls.
        serviceLocator.getValue(SynchronizationRunner::class).runSynchronization({ finished = true }, { throw AssertionError("synchronization failed") })
        waitUntil { finished }
        // Set after the synchronization has finished.
        appPreferenceDao.putBoolean("introduction_finished", true)
        return email
    }

    /** logs [email] in on the app's login screen */
    fun logInOnScreen(email: String) {
        val login = Robolectric.buildActivity(LoginActivity_::class.java).setup().get()
        login.findViewById<EditText>(R.id.editTextEmail).setText(email)
        login.findViewById<EditText>(R.id.editTextPassword).setText(PASSWORD)
        login.findViewById<CheckBox>(R.id.checkBoxDataPrivacy).isChecked = true
        login.findViewById<CheckBox>(R.id.checkBoxInstructionsForUse).isChecked = true
        login.findViewById<Button>(R.id.buttonLogin).performClick()
        // The login completes in the background, so the main looper is idled until the user counts
        // as logged in.
        waitUntil { userManager.isUserLoggedIn }
    }

    /** runs the main looper until [condition] holds (background work runs on other threads) */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Queued main-looper tasks run before each check, so callbacks posted from background
            // threads are seen.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is checked at least once before the deadline can fail the test.
            assertTrue("condition not met in time", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
    }

    /** the phone is online: Robolectric's network lacks the validated internet capability WorkManager waits for (all the app's jobs) */
    fun goOnline() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Callbacks registered earlier are told of the new capabilities explicitly.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        // WorkManager keeps its network tracker in a static, which still watches the first test's application
        Trackers.getInstance(app, WorkManagerImpl.getInstance(app).workTaskExecutor).networkStateTracker
            .setState(NetworkState(true, true, false, true))
    }

    /** sets the default time zone so that the local time is [hour] o'clock (the app reads local time through klock) */
    fun useLocalHour(hour: Int) {
        // The UTC hour is read at call time. If the hour turns during the test, the local hour
        // moves with it.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Keeps the offset within −12..+11 (Kotlin's `%` can return negatives). Example: hour 12,
        // UTC hour 20 gives (−8 + 36) % 24 − 12 = −8. Hour 2, UTC hour 20 gives 18 − 12 = +6.
        val offset = ((hour - utcHour) % 24 + 24 + 12) % 24 - 12
        // `%+03d` writes the sign and two digits, so −8 becomes "GMT-08:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    /** the libraries keep their instances in statics, which outlive the test's application (TestAlvilioApplication gives
     *  each test its own EventBus and WorkManager); a test's time zone goes back to the machine's */
    @After
    fun resetLibraries() {
        // Restored so the next test starts in the machine's time zone.
        TimeZone.setDefault(defaultTimeZone)
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
    }
}

package org.alvilio.android.jobs

import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.runBlocking
import org.alvilio.android.AppTest
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app's process anew on the same phone (database and files stay): what the old process held in memory goes
 * (its event bus registration, activity callbacks, WorkManager instance), then the application's onCreate runs again.
 */
fun AppTest.restartApp() {
    EventBus.getDefault().unregister(app)
    app.unregisterActivityLifecycleCallbacks(app.activityLifecycleCallbacks)
    ownWorkManager() // the new process initialises its WorkManager before onCreate
    app.onCreate()
}

/**
 * WorkManager keeps its instance in two statics and androidx.startup initialises it once per JVM, so every test goes on
 * with the first test's instance (its context, database and work); AppTest's reset clears only the delegate.
 * Forgotten here, WorkManager.initialize makes a new one (which the following tests then share).
 */
private fun forgetWorkManager() {
    WorkManagerImpl.setDelegate(null)
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}

/** gives the test a WorkManager of its own application, as the phone's startup provider would have */
fun AppTest.ownWorkManager() {
    forgetWorkManager()
    WorkManager.initialize(app, Configuration.Builder().build())
}

/** the latest run of the app's unique work [name], or null */
fun AppTest.work(name: String): WorkInfo? = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().lastOrNull()

/** the notification with [id] the app shows now, or null */
fun AppTest.notification(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

/** runs [block] off the main thread, as the app's jobs do, while the main looper goes on (the services post their events there) */
fun AppTest.runInBackground(block: suspend () -> Unit) {
    var done = false
    Thread { runBlocking { block() }; done = true }.start()
    waitUntil { done }
}

package org.alvilio.android.jobs

import android.app.NotificationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.alvilio.android.AppTest
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app's process anew on the same phone (database and files stay): what the old process held in memory goes
 * (its activity callbacks; TestAlvilioApplication gives the new process its own event bus and WorkManager), then the
 * application's onCreate runs again.
 */
fun AppTest.restartApp() {
    // Without this, the old callbacks would stay registered beside those the new onCreate sets up,
    // and later activities would be seen twice.
    app.unregisterActivityLifecycleCallbacks(app.activityLifecycleCallbacks)
    app.onCreate()
}

/** the latest run of the app's unique work [name], or null */
fun AppTest.work(name: String): WorkInfo? = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().lastOrNull()

/** the notification with [id] the app shows now, or null */
fun AppTest.notification(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

/** runs [block] off the main thread, as the app's jobs do, while the main looper goes on (the services post their events there) */
fun AppTest.runInBackground(block: suspend () -> Unit) {
    var done = false
    // done is set only once block has returned, so waitUntil also waits for any suspension inside
    // it.
    Thread { runBlocking { block() }; done = true }.start()
    waitUntil { done }
}

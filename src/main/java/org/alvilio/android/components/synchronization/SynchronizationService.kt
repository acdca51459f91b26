/*
 * Service that runs one synchronization at a time through SynchronizationRunner, showing a
 * notification while it works. A START intent triggers start, which marks the service as running,
 * posts the notification and launches the run. The runner's finish or fail callback then sends an
 * ordered broadcast limited to this app's package and calls stop, which clears the running flag
 * and ends the service. The static IS_SERVICE_RUNNING flag is also read by
 * SynchronizationActivity.
 */
package org.alvilio.android.components.synchronization

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlin.coroutines.CoroutineContext
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.sync.SynchronizationRunner

class SynchronizationService : Service(), CoroutineAware, ServiceLocatorAware {

    private val synchronizationRunner: SynchronizationRunner
            by serviceLocator.get(SynchronizationRunner::class)
    private val notificationFactory: NotificationFactory
            by serviceLocator.get(NotificationFactory::class)
    private val appConfig: AppConfig
            by serviceLocator.get(org.alvilio.kotlinnative.config.AppConfig::class)

    companion object {
        // A single flag for the whole process that only this class can write. After a process
        // restart it is false again.
        var IS_SERVICE_RUNNING = false
            private set
    }

    object Action {
        const val START = "org.alvilio.action.synchronization.start"
        const val FINISH = "org.alvilio.action.synchronization.finish"
        const val FAIL = "org.alvilio.action.synchronization.fail"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A START received while a run is in progress is ignored, so duplicate starts do not
        // launch a second synchronization.
        if (intent.action == Action.START && !IS_SERVICE_RUNNING) {
            start()
        }

        // The system does not recreate the service after it is killed, so an interrupted run is
        // not resumed automatically.
        return Service.START_NOT_STICKY
    }

    private fun start() {
        SynchronizationService.IS_SERVICE_RUNNING = true

        notificationFactory.showSynchronizationNotification(this)

        downloadData()
    }

    private fun stop() {
        SynchronizationService.IS_SERVICE_RUNNING = false

        // true also removes the foreground notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    private fun downloadData() {
        // Both callbacks broadcast first and then stop, so receivers see the result before
        // IS_SERVICE_RUNNING is reset.
        synchronizationRunner.runSynchronization(
                onSynchronizationFinished = {
                    sendOrderedBroadcast(createSynchronizationFinishIntent(), null)
                    stop()
                },
                onSynchronizationFailed = {
                    sendOrderedBroadcast(createSynchronizationFailIntent(), null)
                    stop()
                })
    }

    private fun createSynchronizationFinishIntent(): Intent {
        val intent = Intent()
        // Setting the package limits delivery to receivers inside this application.
        intent.`package` = appConfig.applicationId
        intent.action = Action.FINISH
        return intent
    }

    private fun createSynchronizationFailIntent(): Intent {
        val intent = Intent()
        intent.`package` = appConfig.applicationId
        intent.action = Action.FAIL
        return intent
    }

    /**
     * Returns the default context from CoroutineAware unchanged.
     */
    override val coroutineContext: CoroutineContext
        get() = super.coroutineContext
}

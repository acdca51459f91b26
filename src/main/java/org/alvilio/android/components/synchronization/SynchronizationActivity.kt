/*
 * Screen that starts the background synchronization and shows either progress or a retry option,
 * as the SynchronizationPresenter decides. While the activity is started, an ordered-broadcast
 * receiver with raised priority takes the service's FINISH and FAIL broadcasts. It aborts them so
 * that lower-priority receivers such as the notification one do not also act. Because broadcasts
 * sent while the activity is stopped are missed, show also checks the stored
 * "synchronization_finished" flag and the service's running flag to catch results that arrived in
 * the meantime.
 */
package org.alvilio.android.components.synchronization

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.synchronization.SynchronizationPresenter
import org.alvilio.kotlinnative.components.synchronization.SynchronizationView
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.aware.serviceLocator

@EActivity(R.layout.activity_synchronization)
open class SynchronizationActivity : AbstractPresenterActivity<SynchronizationView, SynchronizationPresenter>(),
                                          SynchronizationView {

    /**
     * Resolved through the service locator delegate on first access.
     */
    private val appPreferenceDao: AppPreferenceDao
            by serviceLocator.get(AppPreferenceDao::class)
    /**
     * Keeps the failure check in show from running on the very first show, when the service may
     * not have been started yet.
     */
    private var initialStart = true

    override fun createPresenter(): SynchronizationPresenter {
        return SynchronizationPresenter(serviceLocator, this)
    }

    @AfterViews
    override fun create() {
        super.create()

        hideActionBar()
    }

    override fun show() {
        super.show()

        // getBoolean returns a nullable value, so a missing key counts as not finished.
        if (appPreferenceDao.getBoolean("synchronization_finished") == true) {
            // In case that the synchronization already finished when the activity was invisible
            presenter.onSynchronizationFinished()
        }

        // On a later show, if no service is running and the flag is not true, the run ended
        // without success. For example, the app could have been killed or the FAIL broadcast
        // missed, so the presenter is told it failed.
        if(!initialStart && !SynchronizationService.IS_SERVICE_RUNNING) {
            val synchronizationFinished = appPreferenceDao.getBoolean("synchronization_finished")
            if(synchronizationFinished != true) {
                presenter.onSynchronizationFailed()
            }
        }

        // Cleared only after both checks, so the first show skips the failure test.
        initialStart = false
    }

    override fun start() {
        super.start()

        val filter = IntentFilter()
        // With priority 1 this receiver gets the ordered broadcast before receivers at the default
        // priority, which lets it abort them.
        filter.priority = 1 // Above the default priority of 0
        filter.addAction(SynchronizationService.Action.FINISH)
        filter.addAction(SynchronizationService.Action.FAIL)
        // Registration is paired with unregisterReceiver in stop, so results are only handled here
        // while the activity is started.
        registerReceiver(broadcastReceiver, filter)
    }

    override fun stop() {
        super.stop()

        unregisterReceiver(broadcastReceiver)
    }

    override fun startSynchronizationService() {

        val intent = Intent(this, SynchronizationService::class.java)
        intent.action = SynchronizationService.Action.START

        // From API 26 a service started from here must be started as a foreground service. Older
        // versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

    }

    /**
     * GONE rather than INVISIBLE, so the hidden container takes no layout space.
     */
    override fun showSynchronizationContainer(show: Boolean) {
        val container: LinearLayout = findViewById(R.id.synchronizationContainer)
        if(show) {
            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
        }

    }

    override fun showRetryContainer(show: Boolean) {
        val container: LinearLayout = findViewById(R.id.retryContainer)
        if(show) {
            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
        }
    }

    @Click(R.id.buttonRetry)
    internal fun buttonRetryClicked() {
        presenter.onRetryClicked()
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Stops the ordered broadcast here, so the background receiver does not also post a
            // notification while this screen handles the result.
            abortBroadcast()

            if(intent.action == SynchronizationService.Action.FINISH) {
                presenter.onSynchronizationFinished()
            } else if(intent.action == SynchronizationService.Action.FAIL) {
                presenter.onSynchronizationFailed()
            } else {
                // Only FINISH and FAIL are in the filter, so any other action means a mismatch and
                // fails fast.
                throw IllegalStateException("unknown intent action ${intent.action}")
            }
        }
    }

}

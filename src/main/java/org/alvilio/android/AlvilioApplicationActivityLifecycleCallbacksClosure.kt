/*
 * Tracks which activity is in the foreground and reports view statistics for it. Resuming records
 * the activity, logs a view enter and starts a repeating heartbeat on a Handler. Pausing stops the
 * heartbeat, logs a view leave and clears the activity. The heartbeat re-posts itself after every
 * interval until it is removed, so each start must be paired with a stop on pause.
 */
package org.alvilio.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import org.alvilio.android.components.asPresenterActivity

class AlvilioApplicationActivityLifecycleCallbacksClosure internal constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so heartbeats run on
     * that thread.
     */
    private val handler = Handler() //android.os.Handler
    internal var currentActivity: Activity? = null

    private val heartbeatCallback = object : Runnable {
        override fun run() {
            try {
                logViewHeartbeat(currentActivity)
            } finally {
                // Re-posting in finally keeps the heartbeat going even when logging throws.
                postHeartbeatCallback()
            }
        }
    }

    fun startHeartbeat() = postHeartbeatCallback()

    fun stopHeartbeat() = handler.removeCallbacks(heartbeatCallback)

    private fun postHeartbeatCallback() {
        handler.postDelayed(heartbeatCallback, AlvilioApplication.VIEW_HEARTBEAT_INTERVAL)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        logViewEnter(activity)
        startHeartbeat()
    }

    override fun onActivityPaused(activity: Activity) {
        stopHeartbeat()
        logViewLeave(activity)
        currentActivity = null
    }

    private fun logViewEnter(activity: Activity) {
        activity.asPresenterActivity().presenter.statisticEventLogger.logViewEnter()
    }

    private fun logViewLeave(activity: Activity) {
        activity.asPresenterActivity().presenter.statisticEventLogger.logViewLeave()
    }

    private fun logViewHeartbeat(activity: Activity?) {
        // Safe calls make this do nothing when no activity is current, such as after a pause.
        activity?.asPresenterActivity()?.presenter?.statisticEventLogger?.logViewHeartbeat()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //ignore
    }

    override fun onActivityStarted(activity: Activity) {
        //ignore
    }

    override fun onActivityStopped(activity: Activity) {
        //ignore
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // ignore
    }

    override fun onActivityDestroyed(activity: Activity) {
        // ignore
    }
}

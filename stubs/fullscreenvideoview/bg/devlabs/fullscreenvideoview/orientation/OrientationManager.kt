/*
 * Stand-in for bg.devlabs.fullscreenvideoview.orientation.OrientationManager (see ../FullscreenVideoView.kt):
 * follows the device rotation and turns the activity showing the video to landscape or portrait, until disable().
 */
package bg.devlabs.fullscreenvideoview.orientation

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Sets the requested orientation when the context is an Activity: portrait near 0°, reverse
 * landscape at 60–120° and landscape at 240–300°. Other angles change nothing.
 */
class OrientationManager(private val context: Context) {

    private val orientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            val activity = context as? Activity ?: return
            when {
                orientation == ORIENTATION_UNKNOWN -> return
                orientation in 60..120 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                orientation in 240..300 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                orientation <= 30 || orientation >= 330 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    fun enable() {
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable()
        }
    }

    fun disable() {
        orientationEventListener.disable()
    }
}

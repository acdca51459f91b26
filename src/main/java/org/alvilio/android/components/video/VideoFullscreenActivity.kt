/*
 * Plays a raw video resource fullscreen. create() copies the resource named by videoResourceId
 * into a "videos" folder under the cache directory the first time it is needed. It then points the
 * player view at that file with 5-second seek buttons and auto-start. Finally it tries, through
 * reflection, to switch off the player's own orientation handling. show() and hide() keep the
 * screen awake only while this view is shown.
 */
package org.alvilio.android.components.video

import android.view.WindowManager
import bg.devlabs.fullscreenvideoview.FullscreenVideoView
import bg.devlabs.fullscreenvideoview.orientation.OrientationManager
import java.io.File
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.util.FileUtils
import org.alvilio.kotlinnative.components.video.VideoFullscreenPresenter
import org.alvilio.kotlinnative.components.video.VideoFullscreenView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import kotlin.reflect.full.functions
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import org.alvilio.kotlinnative.di.servicelocator.get

open class VideoFullscreenActivity : AbstractPresenterActivity<VideoFullscreenView, VideoFullscreenPresenter>(), VideoFullscreenView {

    companion object {
        const val EXTRA_VIDEO_RESOURCE_ID = "EXTRA_VIDEO_RESOURCE_ID"
    }

    /**
     * Must hold a raw resource id before create() runs. The resource's entry name becomes the
     * cached file name, so resources with different entry names get separate files.
     */
    var videoResourceId: Int = 0

    private val fileUtils: FileUtils by serviceLocator.get()

    override fun createPresenter(): VideoFullscreenPresenter {
        return VideoFullscreenPresenter(serviceLocator, this)
    }

    override fun create() {
        super.create()

        // create video file cache folder
        val videoFileCacheFolder = File(cacheDir, "videos")
        if (!videoFileCacheFolder.exists()) {
            videoFileCacheFolder.mkdir()
        }

        // create video file from resource
        val videoFile = File(videoFileCacheFolder, resources.getResourceEntryName(videoResourceId))
        // An existing file is reused as is, so the resource is copied only on the first launch.
        if (!videoFile.exists()) {
            fileUtils.streamToFile(resources.openRawResource(videoResourceId), videoFile)
        }

        // configure video player
        val videoPlayer = findViewById<FullscreenVideoView>(R.id.videoPlayer)
        videoPlayer
            .videoFile(videoFile)
            .hideFullscreenButton()
            .addSeekBackwardButton()
            .addSeekForwardButton()
            .rewindSeconds(5)
            .fastForwardSeconds(5)
            .enableAutoStart()


        // disable orientation changes of the player via reflection
        try {
            // If no member matches, first throws NoSuchElementException, which the catch below
            // logs; playback still works, just without this tweak.
            val orientField = FullscreenVideoView::class.memberProperties.first { it.name == "orientationManager" }
            val disableMethod = OrientationManager::class.functions.first { it.name == "disable" }
            // Making both members accessible lets call() reach them even when they are not public.
            orientField.isAccessible = true
            disableMethod.isAccessible = true

            disableMethod.call(orientField.get(videoPlayer) as OrientationManager)
        } catch (e: Exception) {
            logger.e("could not disable video player orientation changes (rotation)", e)
        }
    }

    override fun show() {
        super.show()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    override fun hide() {
        super.hide()
        // Clears the flag set in show(), so the screen can turn off again once the video is
        // hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

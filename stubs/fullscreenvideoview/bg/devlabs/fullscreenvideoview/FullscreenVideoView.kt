/*
 * Stand-in for the FullscreenVideoView library (bg.devlabs.fullscreenvideoview), which no registry here serves.
 * Not the library's code: it keeps only what VideoFullscreenActivity uses, a view that plays a video file through
 * android.widget.VideoView, with a play/pause button and optional seek backward/forward buttons, set up by chained
 * calls, and the private orientationManager the activity disables by reflection.
 */
package bg.devlabs.fullscreenvideoview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.VideoView
import bg.devlabs.fullscreenvideoview.orientation.OrientationManager
import java.io.File

/**
 * Plays one local file in a VideoView under a bottom row of image buttons, with setup calls that
 * return the same view so they chain. The seek buttons stay hidden until added. The autostart flag
 * is read once the video is prepared. Detaching stops playback and the orientation listener that
 * videoFile() started.
 */
class FullscreenVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private val seekBackwardButton = createButton(android.R.drawable.ic_media_rew) { seekBy(-rewindMillis) }
    private val playPauseButton = createButton(android.R.drawable.ic_media_play) { togglePlayPause() }
    private val seekForwardButton = createButton(android.R.drawable.ic_media_ff) { seekBy(fastForwardMillis) }
    private val orientationManager = OrientationManager(context)

    private var rewindMillis = 5_000
    private var fastForwardMillis = 15_000
    private var autoStart = false

    init {
        seekBackwardButton.visibility = View.GONE
        seekForwardButton.visibility = View.GONE
        val controls = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(seekBackwardButton)
            addView(playPauseButton)
            addView(seekForwardButton)
        }
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(controls, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))

        videoView.setOnPreparedListener { if (autoStart) play() }
        videoView.setOnCompletionListener { playPauseButton.setImageResource(android.R.drawable.ic_media_play) }
    }

    fun videoFile(videoFile: File): FullscreenVideoView {
        videoView.setVideoURI(Uri.fromFile(videoFile))
        orientationManager.enable()
        return this
    }

    // the stand-in has no fullscreen button: nothing to hide
    fun hideFullscreenButton(): FullscreenVideoView = this

    fun addSeekBackwardButton(): FullscreenVideoView {
        seekBackwardButton.visibility = View.VISIBLE
        return this
    }

    fun addSeekForwardButton(): FullscreenVideoView {
        seekForwardButton.visibility = View.VISIBLE
        return this
    }

    fun rewindSeconds(seconds: Int): FullscreenVideoView {
        rewindMillis = seconds * 1000
        return this
    }

    fun fastForwardSeconds(seconds: Int): FullscreenVideoView {
        fastForwardMillis = seconds * 1000
        return this
    }

    fun enableAutoStart(): FullscreenVideoView {
        autoStart = true
        return this
    }

    override fun onDetachedFromWindow() {
        orientationManager.disable()
        videoView.stopPlayback()
        super.onDetachedFromWindow()
    }

    private fun createButton(imageResource: Int, onClick: () -> Unit): ImageButton {
        return ImageButton(context).apply {
            setImageResource(imageResource)
            setBackgroundColor(0)
            setOnClickListener { onClick() }
        }
    }

    private fun play() {
        videoView.start()
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause)
    }

    private fun togglePlayPause() {
        if (videoView.isPlaying) {
            videoView.pause()
            playPauseButton.setImageResource(android.R.drawable.ic_media_play)
        } else {
            play()
        }
    }

    private fun seekBy(millis: Int) {
        val duration = videoView.duration
        if (duration <= 0) return
        videoView.seekTo((videoView.currentPosition + millis).coerceIn(0, duration))
    }
}

/*
 * Wraps a MediaPlayer in a FrameLayout with play and pause image buttons, a seek bar and an
 * elapsed-time text. Callers must call initialize before loading audio, because setup already
 * formats the time text through the activity. loadUri or loadAudioResource then builds the player
 * through setup. Play starts a background loop that refreshes progress on the UI context every 100
 * ms while playing is true; pause, stop and completion clear that flag. onPause saves the position
 * and resets the player, and onResume rebuilds it and seeks back.
 */
package org.alvilio.android.ui

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import butterknife.OnClick

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import org.alvilio.android.R
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext

/**
 * Audio player view with play/pause buttons, a seek bar and an elapsed time text.
 */
open class AudioPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), CoroutineAware {
    /**
     * Position in milliseconds saved by onPause, restored by onResume and zeroed by release.
     */
    @JvmField
    protected var resumePosition: Int = 0
    /**
     * Condition of the polling loop in startUpdating; clearing it ends the loop after at most one
     * more tick.
     */
    internal var playing = false

    private var mediaPlayer: MediaPlayer? = null

    private var audioResource: Int? = null
    /**
     * When both this and audioResource are set, setup uses the uri.
     */
    private var uri: Uri? = null
    private lateinit var activity: Activity

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    fun loadUri(uri: Uri) {
        this.uri = uri
        this.setup()
    }

    fun loadAudioResource(audioResource: Int) {
        this.audioResource = audioResource
        this.setup()
    }

    /**
     * Releases any previous player before creating one, and throws when neither source is set.
     */
    private fun setup() {

        mediaPlayer?.release()
        mediaPlayer = when {
            uri != null -> MediaPlayer.create(context, uri!!)
            audioResource != null -> MediaPlayer.create(context, audioResource!!)
            else -> throw IllegalStateException("please specify an uri or resourceId to create a media player")
        }

        // reset the seekbar progress.
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        // The maximum is the duration in milliseconds, so seek bar progress maps directly onto
        // seekTo positions.
        findViewById<SeekBar>(R.id.seekBar).max = mediaPlayer!!.duration

        // The progress update comes first so the bar shows the final position; stop then resets
        // the buttons and ends the polling loop.
        mediaPlayer!!.setOnCompletionListener {
            updateProgress()
            stop()
        }

        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Seeks only when the touch ends, not on every progress change while dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                mediaPlayer!!.seekTo(progress)
                updateElapsedTimeTextView(progress)
            }
        })

        updateElapsedTimeTextView(0)
    }

    /**
     * Exceptions from stopping or releasing the player are swallowed. Nulling the field makes
     * updateProgress and the lifecycle hooks no-ops afterwards.
     */
    fun release() {
        stop()
        resumePosition = 0
        mediaPlayer?.apply {
            try {
                stop()
                release()
            } catch (e: Exception) {
                // nothing to do here
            }
        }
        mediaPlayer = null
    }

    /**
     * The reset player stays non-null, which tells onResume to rebuild it.
     */
    fun onPause() {
        if (mediaPlayer != null) {
            pause()
            resumePosition = mediaPlayer!!.currentPosition
            mediaPlayer!!.reset()
        }
    }

    /**
     * setup replaces the reset player with a fresh one. Playback is not restarted here; only the
     * position and display are restored.
     */
    fun onResume() {
        if (mediaPlayer != null) {
            setup()
            mediaPlayer?.seekTo(resumePosition)
            updateProgress()
        }
    }


    @OnClick(R.id.playButton)
    internal fun playButtonClicked() {
        this.start()
    }

    @OnClick(R.id.pauseButton)
    internal fun pauseButtonClicked() {
        this.pause()
    }

    // Implementation to control mediaPlayer start pause resume
    private fun start() {
        findViewById<ImageView>(R.id.playButton).visibility = View.GONE
        findViewById<ImageView>(R.id.pauseButton).visibility = View.VISIBLE
        mediaPlayer!!.start()
        playing = true
        startUpdating()
        keepScreenOn()
    }

    private fun pause() {
        findViewById<ImageView>(R.id.pauseButton).visibility = View.GONE
        findViewById<ImageView>(R.id.playButton).visibility = View.VISIBLE
        mediaPlayer!!.pause()
        playing = false
        undoKeepScreenOn()
    }

    private fun stop() {
        findViewById<ImageView>(R.id.pauseButton).visibility = View.GONE
        findViewById<ImageView>(R.id.playButton).visibility = View.VISIBLE
        playing = false
        undoKeepScreenOn()
    }

    private fun startUpdating() {
        // Polls every 100 ms off the UI thread and hops to the UI context for each view update.
        background {
            while (playing) {
                delay(100)
                withUIContext {
                    updateProgress()
                }
            }
        }
    }

    internal fun updateProgress() {
        if (mediaPlayer == null) {
            return
        }

        val position = mediaPlayer!!.currentPosition
        findViewById<SeekBar>(R.id.seekBar).progress = position

        updateElapsedTimeTextView(position)
    }

    /**
     * Updates the "[position]/[duration]" text of the elapsed time view.
     */
    private fun updateElapsedTimeTextView(position: Int) {
        if (findViewById<TextView>(R.id.elapsedTime) == null) {
            return
        }

        // Ignores positions outside 0..duration, leaving the text unchanged.
        if (position > mediaPlayer!!.duration || position < 0) {
            return
        }

        findViewById<TextView>(R.id.elapsedTime).text = activity.getString(R.string.audio_player_duration, getTimeString(position), getTimeString(mediaPlayer!!.duration))
    }


    /**
     * Formats the given milliseconds as "mm:ss".
     */
    private fun getTimeString(timeInMillis: Int): String {
        // Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05". Minutes are
        // not capped, so 3700000 ms gives "61:40".
        return String.format(Locale.GERMAN, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMillis.toLong()), TimeUnit.MILLISECONDS.toSeconds(timeInMillis.toLong()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis.toLong())))
    }

    /**
     * Keeps the screen from turning off while playback is running
     */
    private fun keepScreenOn() {
        // The flag applies to the whole activity window until undoKeepScreenOn clears it.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun undoKeepScreenOn() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

}

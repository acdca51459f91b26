/*
 * A view group, built from its layout, that shows the audio task's controls: a record button, a
 * reset button, a duration label and a card holding an audio player. Its task logic drives it
 * through the show, hide and text setters, and the two click handlers send button presses back to
 * that logic. Only one of the record and reset buttons is visible at a time: showing the player
 * swaps in reset, and hiding it swaps record back. Lifecycle calls are forwarded to the player as
 * resume and pause.
 */
package org.alvilio.android.components.task.standard.logic.audio

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.task.standard.logic.AbstractTaskContentLayout
import org.alvilio.android.ui.AudioPlayerView_

@EViewGroup(R.layout.fragment_audio_task_content_layout)
open class AudioTaskContentLayout(context: Context) :
    AbstractTaskContentLayout<AudioTaskLogic>(context) {
    companion object {
        const val AUDIO_PLAYER_FRAGMENT = "audio_player_fragment"
    }

    /**
     * The player is initialized with the activity reached through taskLogic.view, so the task
     * logic must already be attached when this runs.
     */
    override fun doInitialize() {
        super.doInitialize()

        // Underline reset button
        findViewById<Button>(R.id.resetButton).paint.isUnderlineText = true

        // Initialize audio player
        findViewById<AudioPlayerView_>(R.id.audioPlayer).initialize(taskLogic.view.asActivity())
    }

    /**
     * Forwarded so the player can resume when the task content comes into view.
     */
    override fun onShow() {
        findViewById<AudioPlayerView_>(R.id.audioPlayer).onResume()
    }

    override fun onHide() {
        findViewById<AudioPlayerView_>(R.id.audioPlayer).onPause()
    }

    // Audio player visibility
    fun showAudioPlayer(fileUri: Uri) {

        // Hiding the record button here means a new recording can only start after reset, which
        // calls hideAudioPlayer.
        findViewById<CardView>(R.id.audioContainer).visibility = View.VISIBLE
        findViewById<AudioPlayerView_>(R.id.audioPlayer).loadUri(fileUri)
        findViewById<Button>(R.id.recordButton).visibility = View.GONE
        findViewById<Button>(R.id.resetButton).visibility = View.VISIBLE
    }

    fun hideAudioPlayer() {
        // The player is released before its card is hidden, so a hidden player does not keep
        // holding the previously loaded file.
        findViewById<AudioPlayerView_>(R.id.audioPlayer).release()
        findViewById<CardView>(R.id.audioContainer).visibility = View.GONE
        findViewById<Button>(R.id.recordButton).visibility = View.VISIBLE
        findViewById<Button>(R.id.resetButton).visibility = View.GONE
    }

    // Recording duration visibility
    fun setRecordingDurationVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
        findViewById<TextView>(R.id.recordingDuration).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun setRecordingDurationText(text: String) {
        findViewById<TextView>(R.id.recordingDuration).text = text
    }

    // Record and Stop button text
    fun setRecordButtonTextStart() {
        findViewById<Button>(R.id.recordButton).text =
            context.getString(R.string.task_action_button_audio)
    }

    fun setRecordButtonTextStop() {
        findViewById<Button>(R.id.recordButton).text =
            context.getString(R.string.task_action_button_audio_stop)
    }

    // Callbacks
    @Click
    fun recordButtonClicked() {
        taskLogic.onRecordButtonClicked()
    }

    @Click
    fun resetButtonClicked() {
        taskLogic.onResetButtonClicked()
    }

}

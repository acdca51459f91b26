/*
 * Records microphone audio into a new file for a standard task, using a single button that
 * switches between start and stop. While recording, the button pulses and a background timer
 * updates an elapsed-time label. Stopping hands the file to the layout's player and rechecks the
 * done button. The file, recorder, recording flag, animator and timer fields are shared by the
 * toggle, the animation helpers and reset. The done button is enabled only while the current file
 * exists on disk, and the history entry registers that same file.
 */
package org.alvilio.android.components.task.standard.logic.audio

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.media.MediaRecorder
import android.widget.Button
import com.soywiz.klock.DateTime
import java.io.File
import java.util.Timer
import java.util.TimerTask
import org.alvilio.android.R
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.logic.AbstractTaskLogic
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.toasts.Toaster

class AudioTaskLogic(
    serviceLocator: ServiceLocator,
    view: View,
    taskContent: StandardTaskContent,
    task: StandardTask
) : AbstractTaskLogic<AudioTaskContentLayout>(
    serviceLocator, view, taskContent, task
) {

    companion object {
        const val AUDIO_MIME_TYPE = "audio/aac"
        const val AUDIO_OUTPUT_FORMAT = MediaRecorder.OutputFormat.MPEG_4
        const val AUDIO_ENCODER = MediaRecorder.AudioEncoder.AAC
        /**
         * 96 * 1024 = 98304 bits per second.
         */
        const val AUDIO_ENCODING_BITRATE = 96 * 1024
        const val AUDIO_SAMPLING_RATE = 44100
        /**
         * One tick every 100 ms, so the duration label counts in tenths of a second.
         */
        const val TIMER_INTERVAL_IN_MS = 100L
    }

    private val toaster by serviceLocator.get(Toaster::class)

    private var mimeType: String? = null
    /**
     * The target of the latest recording; reset sets it to null, and its existence on disk decides
     * whether done is enabled.
     */
    private var file: File? = null
    private var recorder: MediaRecorder? = null
    private var recordButtonAnimator: ObjectAnimator? = null
    /**
     * Selects which branch of onRecordButtonClicked runs on the next press.
     */
    private var recording: Boolean = false
    private var timer: Timer? = null

    override fun doCreateTaskSpecificView() = AudioTaskContentLayout_.build(view.asContext())

    override fun getPermissionInfoResourceId() =
        R.string.task_voice_filesystem_microphone_permission_info

    override fun getRequiredPermissions() = listOf(
        Manifest.permission.RECORD_AUDIO,
    )

    /**
     * Returns false both when no file was set and when a failed start or stop deleted it.
     */
    override fun shouldEnableDoneButton(): Boolean {
        return file?.exists() ?: false
    }

    /**
     * After the base check, also sets the done button's visibility on the task content to match.
     */
    override fun checkDoneButton() {
        super.checkDoneButton()

        val doneButtonVisible = shouldEnableDoneButton()
        taskContent.setDoneButtonVisible(doneButtonVisible)
    }

    /**
     * Uses the MIME type set when recording began.
     */
    override fun doRegisterTaskHistoryEntry() {
        registerTaskHistoryEntryWithFile(
            TaskHistoryEntry.Type.AudioStandardTask,
            file!!,
            mimeType ?: "audio/*"
        )
    }

    /**
     * A running recording is stopped through the normal toggle, so the recorder is released and
     * the player is shown for whatever was captured.
     */
    override fun onHide() {
        super.onHide()

        // Stop audio recording
        if (recording) {
            onRecordButtonClicked()
        }
    }

    /**
     * Toggle: with recording false it starts a new take, otherwise it stops the current one.
     */
    fun onRecordButtonClicked() {
        if (!recording) {
            try {
                // Cleanup old file if necessary and create new file to store the recording
                file?.takeIf { it.exists() }?.delete()
                file = taskHistoryEntryHelper.createNewFile(view.asContext(), task.uuid, DateTime.now())
                mimeType = AUDIO_MIME_TYPE

                // MediaRecorder needs this order: source, output format, encoder settings, output
                // file, then prepare() and start().
                MediaRecorder().also {
                    it.setAudioSource(MediaRecorder.AudioSource.MIC)
                    it.setOutputFormat(AUDIO_OUTPUT_FORMAT)
                    it.setAudioEncoder(AUDIO_ENCODER)
                    it.setAudioEncodingBitRate(AUDIO_ENCODING_BITRATE)
                    it.setAudioSamplingRate(AUDIO_SAMPLING_RATE)
                    it.setOutputFile(file!!.absolutePath)
                    it.prepare()
                    it.start()
                    // recorder and recording are set only after start() succeeds, so a failure
                    // leaves the logic ready to start again.
                    recorder = it
                    recording = true
                }
                taskContentLayout!!.setRecordButtonTextStop()
                startRecordingAnimation()
            } catch (exception: Exception) {

                // Delete file if necessary
                file?.takeIf { it.exists() }?.delete()

                // The file field still points at the deleted path, so shouldEnableDoneButton
                // reports false.
                toaster.showToast(view, "Aufnahme fehlgeschlagen.")
                logger.e("prepare() or start() failed", throwable = exception)
            }
        } else {
            // Stop recording
            recording = false
            recorder?.also {
                try {
                    it.stop()
                } catch (exception: RuntimeException) {
                    // No valid audio data was captured, so the output file is unusable
                    file?.takeIf { f -> f.exists() }?.delete()
                    logger.e("stop() failed", throwable = exception)
                } finally {
                    // Released in every case, whether stop() succeeded or threw.
                    it.release()
                }
            }
            recorder = null
            stopRecordingAnimation()
            // Set explicitly after ending the animator, so the button is fully opaque wherever the
            // pulse stopped.
            taskContentLayout!!.findViewById<Button>(R.id.recordButton).alpha = 1f // Revert record button alpha

            taskContentLayout!!.setRecordButtonTextStart()

            // Show audio player if the file exists
            file?.takeIf { it.exists() }
                ?.let { file ->
                    taskContentLayout!!.showAudioPlayer(taskHistoryEntryHelper.getFileUri(view.asContext(), file))
                    // Runs only when the file survived stop(); after a failed stop the player
                    // stays hidden and done stays off.
                    checkDoneButton()
                }
        }
    }

    /**
     * Fades the record button's alpha toward 0.33 over 800 ms, then back, repeating until
     * stopRecordingAnimation ends it.
     */
    private fun startRecordingAnimation() {
        val recordButtonAnimator = ObjectAnimator.ofFloat(
            taskContentLayout!!.findViewById<Button>(R.id.recordButton),
            "alpha",
            0.33f
        ).also {
            it.duration = 800
            it.repeatMode = ValueAnimator.REVERSE
            it.repeatCount = ValueAnimator.INFINITE
            it.start()
        }
        this.recordButtonAnimator = recordButtonAnimator

        taskContentLayout!!.setRecordingDurationVisible(true)

        taskContentLayout!!.setRecordingDurationText(
            view.asContext()
                .getString(R.string.task_action_button_audio_default_duration)
        )
        // A new Timer is made on each start; its task runs on a background thread.
        timer = Timer().also { timer ->
            val startTimeInMs = 0L

            // Initial delay 0, so the first tick runs at once and shows 0:00,1.
            timer.scheduleAtFixedRate(object : TimerTask() {
                var millisecondsPassed = startTimeInMs

                override fun run() {
                    // Counts ticks instead of reading a clock; e.g. 61300 ms gives 3 tenths, 1
                    // second and 1 minute, shown as "1:01,3".
                    millisecondsPassed += TIMER_INTERVAL_IN_MS
                    val milliseconds: Long = millisecondsPassed % 1000 / 100
                    val seconds: Long = millisecondsPassed / 1000 % 60
                    val minutes: Long = millisecondsPassed / 1000 / 60

                    // Views may only be changed on the UI thread, so the label update is posted
                    // there.
                    view.asActivity().runOnUiThread {
                        taskContentLayout!!.setRecordingDurationText(
                            String.format(
                                "%d:%02d,%d",
                                minutes,
                                seconds,
                                milliseconds
                            )
                        )
                    }
                }
            }, startTimeInMs, TIMER_INTERVAL_IN_MS)
        }
    }

    /**
     * Cancelling the timer stops further label updates; the label is also hidden here.
     */
    private fun stopRecordingAnimation() {
        taskContentLayout?.setRecordingDurationVisible(false)
        recordButtonAnimator?.end()
        timer?.cancel()
    }

    fun onResetButtonClicked() {
        // Copied to a local first, because reset() sets the field to null.
        val file = file
        reset()

        if (file != null && file.exists()) {
            file.delete()
        }

        // The field is now null, so this hides the done button.
        checkDoneButton()
    }

    /**
     * Shows the default duration text, hides the player and brings back the record button. It sets
     * file to null without deleting it; onResetButtonClicked does the deleting.
     */
    override fun reset() {
        taskContentLayout!!.setRecordingDurationVisible(true)
        taskContentLayout!!.setRecordingDurationText(
            view.asContext()
                .getString(R.string.task_action_button_audio_default_duration)
        )
        taskContentLayout!!.hideAudioPlayer()
        file = null
    }
}

/*
 * Plays one audio clip, taken from a resource id or a Uri, with a seek bar and an elapsed-time
 * label. setup() builds a fresh MediaPlayer whenever the source changes or the fragment resumes.
 * onPause saves the position and resets the player, and onResume rebuilds it and seeks back to
 * that position. Play and pause swap the button visibility and the screen-on flag. On completion
 * an optional outside listener runs first, then the UI is put back to its stopped state. setup,
 * play and pause dereference the view fields, so those fields need to be set first.
 */
package org.alvilio.android.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AudioPlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    SeekBar seekBar;
    TextView elapsedTime;
    View playButton, pauseButton;
    boolean playing = false;
    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds, saved in onPause and restored in onResume.
     */
    int resumePos = 0;
    /**
     * A value of 0 means no resource id is set, and audioUri is used instead.
     */
    int audioId;
    Uri audioUri;
    /**
     * Clip length in milliseconds; it is both the seek bar maximum and the upper bound checked in
     * updateTime.
     */
    protected int duration = 0;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    void setup() {
        // Releases the old player before it is replaced, since each call creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (audioId != 0) {
            mediaPlayer = MediaPlayer.create(getActivity(), audioId);
        } else if (audioUri != null) {
            mediaPlayer = MediaPlayer.create(getActivity(), audioUri);
        } else {
            // With no source set, this returns without creating a player or touching the seek bar.
            return;
        }

        mediaPlayer.setOnCompletionListener(this);
        duration = mediaPlayer.getDuration();
        seekBar.setProgress(0);
        seekBar.setMax(duration);
        seekBar.setOnSeekBarChangeListener(this);
        updateTime(0);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
        updateProgress();
        stopSound();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The seek is applied only when the user releases the thumb, because onProgressChanged ignores
     * the drag itself.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        mediaPlayer.seekTo(progress);
        mediaPlayer.setOnCompletionListener(this);
        updateTime(progress);
    }

    /**
     * Formats milliseconds as minutes and leftover seconds, for example 125000 becomes 2 minutes
     * and 125 − 120 = 5 seconds, giving "02:05". Minutes above 99 print more than two digits.
     */
    protected String makeTime(int time) {
        return String.format(Locale.GERMAN, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseSound();
        // The position must be read before reset() clears the player's state.
        resumePos = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        setup();
        // setup() has just created a fresh player at position 0, so this restores the saved point.
        mediaPlayer.seekTo(resumePos);
        mediaPlayer.setOnCompletionListener(this);
        updateProgress();
    }

    void playButtonClicked() {
        playSound();
    }

    void pauseButtonClicked() {
        pauseSound();
    }

    void startUpdating() {
        // Refreshes the progress every 100 ms on the calling thread and returns only once playing
        // becomes false; an interruption is ignored and the loop carries on.
        while (playing) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            updateProgress();
        }
    }

    void updateProgress() {
        int progress = mediaPlayer.getCurrentPosition();
        // The seek bar may be unset here; updateTime does its own null check on the label.
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        updateTime(progress);
    }

    private void playSound() {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(this);
        playing = true;
        startUpdating();
        keepScreenOn();
    }

    private void pauseSound() {
        mediaPlayer.pause();
        playing = false;
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        undoKeepScreenOn();
    }

    /**
     * Does not call pause or stop on the player; it only resets the flag, the buttons and the
     * screen flag, as it runs from onCompletion after playback has ended.
     */
    private void stopSound() {
        playing = false;
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        undoKeepScreenOn();
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        // Setting the same id again does nothing, whereas setAudioUri always rebuilds the player.
        if (this.audioId != audioId) {
            this.audioUri = null;
            this.audioId = audioId;
            setup();
        }
    }

    public void setAudioUri(Uri uri) {
        this.audioId = 0;
        this.audioUri = uri;
        setup();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    /**
     * Update the textual display of the seek bar progress.
     * This method can be overriden to propagate seekbar progress to other views, such as text views.
     * @param progress The current progress (in milliseconds) of the seek bar.
     */
    protected void updateTime(int progress) {
        // A progress value outside 0 to duration leaves the label unchanged.
        if(elapsedTime != null && progress <= duration && progress >= 0){
            elapsedTime.setText(makeTime(progress));
        }
    }

    private void keepScreenOn() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void undoKeepScreenOn() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

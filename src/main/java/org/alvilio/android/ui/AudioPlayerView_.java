/*
 * Subclass of AudioPlayerView that inflates fragment_audio_player_2 into itself, binds the play
 * and pause buttons to the parent's click methods, and keeps resumePosition across state save and
 * restore. Construction registers the view with a private OnViewChangedNotifier; onFinishInflate
 * inflates once and fires it, and onViewChanged then attaches the listeners. The saved state is a
 * Bundle that holds the parent's state under INSTANCE_STATE_KEY plus the resume position, and
 * onRestoreInstanceState expects exactly that Bundle back.
 */
package org.alvilio.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class AudioPlayerView_ extends AudioPlayerView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a call from build followed by a later framework call
     * does not inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioPlayerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AudioPlayerView build(Context context, AttributeSet attrs) {
        AudioPlayerView_ instance = new AudioPlayerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_audio_player_2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for the registration and then restored, so the
        // listener ends up on this view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // A null lookup leaves that button without a listener.
            View view = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.playButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AudioPlayerView_.this.playButtonClicked$app_phoenixRelease();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.pauseButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AudioPlayerView_.this.pauseButtonClicked$app_phoenixRelease();
                    }

                });
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is nested inside the Bundle rather than replaced, so
        // super.onRestoreInstanceState later receives the same object it produced.
        Parcelable _superState = super.onSaveInstanceState();
        Bundle _instanceState = new Bundle();
        _instanceState.putParcelable(INSTANCE_STATE_KEY, _superState);
        saveInstanceState(_instanceState);
        return _instanceState;
    }

    private void saveInstanceState(Bundle _instanceState) {
        _instanceState.putInt("resumePosition", resumePosition);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast holds only for state produced by onSaveInstanceState above; any other
        // Parcelable throws ClassCastException.
        Bundle _instanceState = (Bundle) state;
        Parcelable _superState = _instanceState.getParcelable(INSTANCE_STATE_KEY);
        // getInt yields 0 when the key is absent, so the position then falls back to the start.
        resumePosition = _instanceState.getInt("resumePosition");
        super.onRestoreInstanceState(_superState);
    }

    /**
     * Key for the parent's nested state; it must differ from "resumePosition" so the two entries
     * do not overwrite each other.
     */
    public static final String INSTANCE_STATE_KEY = "instanceState";
}

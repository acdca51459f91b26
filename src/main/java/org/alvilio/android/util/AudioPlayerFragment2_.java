/*
 * Concrete AudioPlayerFragment2 that reads audioId and audioUri from its arguments, inflates
 * fragment_audio_player_2 when the parent supplies no view, looks up the buttons, seek bar and
 * time label, and binds the buttons to play and pause. onCreate registers the fragment with a
 * private notifier and injects the arguments; onViewCreated fires that notifier, and onViewChanged
 * assigns the view fields and then calls setup. startUpdating is moved to a background thread and
 * updateProgress to the UI thread, so the polling loop does not block the UI while each update
 * still changes views on the main thread. onDestroyView clears the view references.
 */
package org.alvilio.android.util;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class AudioPlayerFragment2_ extends AudioPlayerFragment2 implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById returns null while it is.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier around init_ directs the registration into this fragment's
        // own notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_audio_player_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the references leaves later callbacks with null fields, which updateProgress,
        // updateTime and stopSound check for.
        playButton = null;
        pauseButton = null;
        seekBar = null;
        elapsedTime = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the parent's onViewCreated means the fields are bound only once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before setup below, because setup writes to seekBar and
        // updateTime reads elapsedTime.
        playButton = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.playButton);
        pauseButton = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.pauseButton);
        seekBar = (SeekBar) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.seekBar);
        elapsedTime = (TextView) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.elapsedTime);
        {
            View view = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.playButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AudioPlayerFragment2_.this.playButtonClicked();
                    }

                });
            }
        }
        {
            View view = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.pauseButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AudioPlayerFragment2_.this.pauseButtonClicked();
                    }

                });
            }
        }
        // setup runs here once the views are bound, so the seek bar and label are sized as soon as
        // the view appears.
        setup();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each key is applied only when present, so a missing key keeps the field's current
            // value. If both are set, setup prefers a non-zero audioId.
            if (args_.containsKey(AUDIO_ID_ARG)) {
                audioId = args_.getInt(AUDIO_ID_ARG);
            }
            if (args_.containsKey(AUDIO_URI_ARG)) {
                audioUri = ((Uri) args_.getParcelable(AUDIO_URI_ARG));
            }
        }
    }

    @Override
    void updateProgress() {
        // The update is posted to the UI thread with no delay, because the polling loop calls
        // updateProgress from a background thread and views may only be changed on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioPlayerFragment2_.super.updateProgress();
            }
        }, 0L);
    }

    @Override
    void startUpdating() {
        // The loop runs as a background task, so playSound returns at once and keepScreenOn
        // executes right away. Throwables from the loop go to the default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AudioPlayerFragment2_.super.startUpdating();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Argument keys written by FragmentBuilder_ and read back by injectFragmentArguments_.
     */
    public static final String AUDIO_URI_ARG = "audioUri";

    public static final String AUDIO_ID_ARG = "audioId";

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, AudioPlayerFragment2> {

        @Override
        public AudioPlayerFragment2 build() {
            // build always creates this subclass, so the argument injection and view binding above
            // apply to every fragment it returns.
            AudioPlayerFragment2_ fragment_ = new AudioPlayerFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ audioId(int audioId) {
            args.putInt(AUDIO_ID_ARG, audioId);
            return this;
        }

        public FragmentBuilder_ audioUri(Uri audioUri) {
            args.putParcelable(AUDIO_URI_ARG, audioUri);
            return this;
        }

    }

}

/*
 * Subclass of ReminderTimePicker that inflates view_reminder_time_picker into itself once, either
 * from build or from the framework's onFinishInflate, and notifies its own OnViewChangedNotifier
 * afterwards. Unlike the other views, it does not implement OnViewChangedListener and binds no
 * view fields or click listeners.
 */
package org.alvilio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class ReminderTimePicker_ extends ReminderTimePicker implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReminderTimePicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use build when creating the picker in code: it calls onFinishInflate, so the layout's
     * children exist before the instance is returned.
     */
    public static ReminderTimePicker build(Context context, AttributeSet attrs) {
        ReminderTimePicker_ instance = new ReminderTimePicker_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_reminder_time_picker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous static notifier is put straight back, so other views under construction
        // keep the notifier they were using.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}

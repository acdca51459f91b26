/*
 * Extends TaskHistoryContentRatingView so that it inflates its rating history layout into itself,
 * once, when onFinishInflate runs. build creates an instance in code and triggers that step
 * directly.
 */
package org.alvilio.android.components.task.standard.history.view;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskHistoryContentRatingView_
    extends TaskHistoryContentRatingView
    implements HasViews
{

    /**
     * Set before inflating, so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TaskHistoryContentRatingView_(Context context) {
        super(context);
        init_();
    }

    public static TaskHistoryContentRatingView build(Context context) {
        TaskHistoryContentRatingView_ instance = new TaskHistoryContentRatingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), org.alvilio.android.R.layout.view_task_history_content_rating, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in and restored with no listener registered. The notification in
        // onFinishInflate therefore reaches nothing registered by this class.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}

/*
 * Extends CoachTaskItemView so that it inflates the coach_task_list_item layout into itself
 * exactly once and tells its notifier that the child views exist before the superclass's
 * onFinishInflate runs.
 */
package org.alvilio.android.components.coachtasks;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class CoachTaskItemView_
    extends CoachTaskItemView
    implements HasViews
{

    /**
     * Keeps a second onFinishInflate call, such as the one from build followed by one from the
     * framework, from inflating the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CoachTaskItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view built in code, not from XML, is never inflated
     * by the framework.
     */
    public static org.alvilio.android.components.coachtasks.CoachTaskItemView build(Context context) {
        org.alvilio.android.components.coachtasks.CoachTaskItemView_ instance = new org.alvilio.android.components.coachtasks.CoachTaskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.coach_task_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier as the current one and then restores the previous notifier
        // straight away.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}

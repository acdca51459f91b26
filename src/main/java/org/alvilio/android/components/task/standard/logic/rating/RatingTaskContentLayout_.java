/*
 * Builds a view that inflates the rating task layout into itself. build is the entry point: it
 * creates the instance and runs inflation at once, because the constructor alone adds no child
 * views.
 */
package org.alvilio.android.components.task.standard.logic.rating;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingTaskContentLayout_
    extends RatingTaskContentLayout
    implements HasViews
{

    /**
     * Set on the first onFinishInflate, so later calls only reach super and never add the layout a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RatingTaskContentLayout_(Context context) {
        super(context);
        init_();
    }

    public static RatingTaskContentLayout build(Context context) {
        RatingTaskContentLayout_ instance = new RatingTaskContentLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this as the root, so the layout's views become children of this view
            // and internalFindViewById can find them.
            inflate(getContext(), org.alvilio.android.R.layout.widget_rating_task, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}

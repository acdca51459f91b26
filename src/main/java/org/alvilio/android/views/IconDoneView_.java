/*
 * Subclass of IconDoneView that fills itself with the view_icon_done layout. Whether it is built
 * through build or inflated from XML, onFinishInflate inflates the layout once, fires its own
 * view-changed notifier and then runs the parent's onFinishInflate.
 */
package org.alvilio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class IconDoneView_
        extends IconDoneView
        implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IconDoneView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static IconDoneView build(Context context, AttributeSet attrs) {
        IconDoneView_ view = new IconDoneView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public void onFinishInflate() {
        // The flag makes later calls skip inflation, so a repeat call does not add the layout a
        // second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_icon_done, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only briefly and then restores the previous one. No
        // listener is registered here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}

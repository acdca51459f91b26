/*
 * Subclass of RoundImageButton that inflates the view_round_image_button layout into itself and
 * then calls init. Construction registers the instance on its own view-changed notifier.
 * onFinishInflate, reached through a build factory or through XML inflation, inflates the layout
 * once and notifies. That notification leads to onViewChanged and so to init, after the child
 * views exist.
 */
package org.alvilio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class RoundImageButton_
        extends RoundImageButton
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static RoundImageButton build(Context context, AttributeSet attrs) {
        RoundImageButton_ view = new RoundImageButton_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public RoundImageButton_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public static RoundImageButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        RoundImageButton_ view = new RoundImageButton_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    public RoundImageButton_(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public void onFinishInflate() {
        // The guard makes init run once per instance even if this method is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_round_image_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance while its own notifier is current, then restores the previous
        // static notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // init is reached only through this callback, after the layout has been inflated.
        init();
    }

}

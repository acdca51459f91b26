/*
 * Subclass of RatingView that inflates the view_rating layout into itself and then binds its child
 * views. Each constructor registers the instance as a listener on its own notifier. Each build
 * factory constructs the view and calls onFinishInflate, which inflates once and notifies. That
 * notification runs onViewChanged, which looks up radioGroup, heading, textStart and textEnd and
 * then calls afterViews, so afterViews sees those fields already set.
 */
package org.alvilio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class RatingView_
        extends RatingView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static RatingView build(Context context) {
        RatingView_ view = new RatingView_(context);
        view.onFinishInflate();
        return view;
    }

    public RatingView_(Context context)
    {
        super(context);
        init_();
    }

    public static RatingView build(Context context, AttributeSet attrs) {
        RatingView_ view = new RatingView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public RatingView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public static RatingView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RatingView_ view = new RatingView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    public RatingView_(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public void onFinishInflate() {
        // The flag stops a second call from inflating again and repeating the binding.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_rating, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier, so the listener registered next goes
        // onto this instance's notifier. Restoring the previous notifier afterwards keeps outer
        // views from picking up this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up inside this view's inflated layout, and a missing id leaves that
        // field null.
        radioGroup = hasViews.internalFindViewById(R.id.radioGroup);
        heading = hasViews.internalFindViewById(R.id.heading);
        textStart = hasViews.internalFindViewById(R.id.textStart);
        textEnd = hasViews.internalFindViewById(R.id.textEnd);
        afterViews();
    }

}

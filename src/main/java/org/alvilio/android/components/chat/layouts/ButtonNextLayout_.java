/*
 * Builds ButtonNextLayout views and wires their click handling. The constructor registers this
 * view as a listener on its own notifier. build then calls onFinishInflate, which inflates
 * layout_chat_button_next into this view once and notifies that notifier, so onViewChanged finds
 * buttonNext and attaches a listener that calls buttonNextClicked.
 */
package org.alvilio.android.components.chat.layouts;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class ButtonNextLayout_
    extends ButtonNextLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ButtonNextLayout_(Context context) {
        super(context);
        init_();
    }

    public static org.alvilio.android.components.chat.layouts.ButtonNextLayout build(Context context) {
        org.alvilio.android.components.chat.layouts.ButtonNextLayout_ instance = new org.alvilio.android.components.chat.layouts.ButtonNextLayout_(context);
        // A view made in code is not passed through a layout inflater, so this call is what adds
        // the child layout and wires the button.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so a second onFinishInflate call does not inflate the children again or attach a
        // second listener.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_chat_button_next, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only long enough for registerOnViewChangedListener to
        // add this view to it, then restores the previous notifier for the surrounding code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_buttonNext = hasViews.internalFindViewById(R.id.buttonNext);
        // If the inflated layout has no buttonNext view, no listener is attached and clicks are
        // never reported.
        if (view_buttonNext!= null) {
            view_buttonNext.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ButtonNextLayout_.this.buttonNextClicked();
                }

            });
        }
    }

}

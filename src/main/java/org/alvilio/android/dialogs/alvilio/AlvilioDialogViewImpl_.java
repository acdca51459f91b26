/*
 * Wraps the dialog view so its layout, dialog_alvilio, is inflated into it once and its three
 * buttons are wired to the handlers it inherits. The constructor registers this object as a
 * listener on its own notifier. When the layout is first inflated, the notifier calls
 * onViewChanged, which looks up each button and forwards its clicks to positiveButtonClicked,
 * negativeButtonClicked or neutralButtonClicked. build() calls onFinishInflate itself, so an
 * instance it returns already has its views and listeners.
 */
package org.alvilio.android.dialogs.alvilio;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class AlvilioDialogViewImpl_ extends AlvilioDialogViewImpl implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs both from build() and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlvilioDialogViewImpl_(Context context) {
        super(context);
        init_();
    }

    public static AlvilioDialogViewImpl build(Context context) {
        AlvilioDialogViewImpl_ instance = new AlvilioDialogViewImpl_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_alvilio, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call acts on whichever notifier is current, so this notifier is
        // swapped in for the call and the previous one is put back afterwards.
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
            // A button missing from the layout gives null, and it then simply gets no listener;
            // the same holds for the other two buttons.
            View view = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.positiveButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlvilioDialogViewImpl_.this.positiveButtonClicked();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.negativeButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlvilioDialogViewImpl_.this.negativeButtonClicked();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.neutralButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlvilioDialogViewImpl_.this.neutralButtonClicked();
                    }

                });
            }
        }
    }

}

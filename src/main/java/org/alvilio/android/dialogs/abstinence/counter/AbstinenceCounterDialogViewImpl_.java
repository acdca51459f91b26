/*
 * Builds the abstinence counter dialog view from its layout and sends clicks on its yes, no and
 * save buttons to the matching handler methods. The constructor registers the view on its own
 * notifier. onFinishInflate inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up the three buttons and attach their listeners. The static build method
 * runs this sequence for views created in code.
 */
package org.alvilio.android.dialogs.abstinence.counter;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class AbstinenceCounterDialogViewImpl_
    extends AbstinenceCounterDialogViewImpl
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes true on the first onFinishInflate, so repeated calls reach only the superclass
     * method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AbstinenceCounterDialogViewImpl_(Context context) {
        super(context);
        init_();
    }

    public static AbstinenceCounterDialogViewImpl build(Context context) {
        AbstinenceCounterDialogViewImpl_ instance = new AbstinenceCounterDialogViewImpl_(context);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The third argument makes the layout's views children of this view rather than a
            // separate hierarchy.
            inflate(getContext(), R.layout.dialog_abstinence_counter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaces. Restoring it afterwards keeps this
        // view's registration from catching listeners meant for other views being set up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for a type the found view does not have fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        // All three lookups run before any listener is set. Each missing id is skipped on its own,
        // so a layout containing only the save button still gets that one wired.
        final View view_yesButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.yesButton);
        final View view_noButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.noButton);
        final View view_saveButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.saveButton);
        if (view_yesButton!= null) {
            view_yesButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    yesButtonClicked();
                }
            });
         }
        if (view_noButton!= null) {
            view_noButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    noButtonClicked();
                }
            });
         }
        if (view_saveButton!= null) {
            view_saveButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    saveButtonClicked();
                }
            });
         }
    }

}

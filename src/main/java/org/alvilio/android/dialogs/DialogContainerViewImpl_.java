/*
 * Builds a dialog container view from its layout and sends clicks on its dismiss button to
 * dismissButtonClicked. The constructor registers the view as a listener on its own notifier.
 * onFinishInflate then inflates the layout once and fires that notifier, so onViewChanged can find
 * the button in the new hierarchy. The constructor alone does not inflate, so callers use build,
 * or XML inflation, to get a working view.
 */
package org.alvilio.android.dialogs;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class DialogContainerViewImpl_
    extends DialogContainerViewImpl
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflation and notification instead of
     * adding the children and listener a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public DialogContainerViewImpl_(Context context) {
        super(context);
        init_();
    }

    /**
     * The framework calls onFinishInflate when it inflates a view from XML, but not when the view
     * is constructed in code. build therefore calls it itself to inflate and wire the view before
     * returning it.
     */
    public static DialogContainerViewImpl build(Context context) {
        DialogContainerViewImpl_ instance = new DialogContainerViewImpl_(context);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_container, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration call acts on whichever notifier is current. This view's notifier
        // is swapped in just long enough to register, and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        final View view_dismissButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.dismissButton);
        // If the layout has no view with this id, the button stays unwired and nothing fails.
        if (view_dismissButton!= null) {
            view_dismissButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    dismissButtonClicked();
                }
            });
         }
    }

}

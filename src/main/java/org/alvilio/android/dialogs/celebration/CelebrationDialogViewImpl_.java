/*
 * Builds the celebration dialog view from its layout and sends clicks on the continue button to
 * continueButtonClicked. Construction registers the view on a private notifier. onFinishInflate
 * inflates the layout once, then notifies, which triggers onViewChanged to attach the listener.
 */
package org.alvilio.android.dialogs.celebration;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class CelebrationDialogViewImpl_
    extends CelebrationDialogViewImpl
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, which would add the layout's children again and attach another
     * listener.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CelebrationDialogViewImpl_(Context context) {
        super(context);
        init_();
    }

    /**
     * The declared return type is the superclass, but the object returned is this subclass with
     * its layout already inflated and wired.
     */
    public static CelebrationDialogViewImpl build(Context context) {
        CelebrationDialogViewImpl_ instance = new CelebrationDialogViewImpl_(context);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.content_celebration, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after the children exist, whether or not this
        // call did the inflating.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        final View view_continueButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.continueButton);
        // Skipped without error when the layout has no continueButton id.
        if (view_continueButton!= null) {
            view_continueButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    continueButtonClicked();
                }
            });
         }
    }

}

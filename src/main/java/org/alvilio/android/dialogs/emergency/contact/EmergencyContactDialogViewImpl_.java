/*
 * Builds the emergency contact dialog view from its layout and sends clicks on its save and delete
 * buttons to saveButtonClicked and deleteButtonClicked. The constructor registers the view with a
 * private notifier. The first onFinishInflate inflates the layout and fires that notifier, which
 * makes onViewChanged find both buttons and attach listeners. Views made in code get this sequence
 * through build.
 */
package org.alvilio.android.dialogs.emergency.contact;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class EmergencyContactDialogViewImpl_
    extends EmergencyContactDialogViewImpl
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    /**
     * Holds the listener registered during construction. Only this view's notifyViewChanged call
     * reaches it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public EmergencyContactDialogViewImpl_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code does not get that callback
     * from the framework. The buttons do not respond until it has run.
     */
    public static EmergencyContactDialogViewImpl build(Context context) {
        EmergencyContactDialogViewImpl_ instance = new EmergencyContactDialogViewImpl_(context);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.content_emergency_contact, this);
            // Notification comes after inflate so onViewChanged can find the buttons in the
            // layout. In the reverse order, the lookups could find nothing and no clicks would be
            // handled.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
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
        // Each listener calls a superclass method with no argument, so the handlers are not told
        // which view was clicked.
        final View view_saveButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.saveButton);
        final View view_deleteButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.deleteButton);
        if (view_saveButton!= null) {
            view_saveButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    saveButtonClicked();
                }
            });
         }
        // A layout without a delete button leaves only the save button wired.
        if (view_deleteButton!= null) {
            view_deleteButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                    deleteButtonClicked();
                }
            });
         }
    }

}

/*
 * Builds DataPrivacyAgreementLayout views. The constructor registers this view on its own
 * notifier. build calls onFinishInflate, which inflates layout_data_privacy_agreement once and
 * notifies the notifier. onViewChanged then binds checkbox and buttonAccept, attaches listeners
 * for the text tap, the accept click and checkbox changes, and finally calls init to disable the
 * button.
 */
package org.alvilio.android.components.chat.layouts;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class DataPrivacyAgreementLayout_
    extends DataPrivacyAgreementLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DataPrivacyAgreementLayout_(Context context) {
        super(context);
        init_();
    }

    public static org.alvilio.android.components.chat.layouts.DataPrivacyAgreementLayout build(Context context) {
        org.alvilio.android.components.chat.layouts.DataPrivacyAgreementLayout_ instance = new org.alvilio.android.components.chat.layouts.DataPrivacyAgreementLayout_(context);
        // Needed for views made in code, since no layout inflater calls onFinishInflate for them;
        // without it the fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Prevents a repeated onFinishInflate from inflating the children again and binding fresh
        // views.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_data_privacy_agreement, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while it registers, then the previous notifier is
        // restored so outer code is unaffected.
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
        // Ids missing from the layout leave these fields null; listeners are then skipped, but
        // init and checkboxCheckChanged would throw NullPointerException.
        buttonAccept = (Button) hasViews.internalFindViewById(R.id.buttonAccept);
        checkbox = (CheckBox) hasViews.internalFindViewById(R.id.checkbox);
        View view_text = hasViews.internalFindViewById(R.id.text);
        // A tap on the text view toggles the checkbox through textViewClicked, so the label acts
        // as part of the checkbox.
        if (view_text!= null) {
            view_text.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    DataPrivacyAgreementLayout_.this.textViewClicked();
                }

            });
        }
        // Attached only if the accept button exists in the inflated layout.
        if (buttonAccept!= null) {
            buttonAccept.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    DataPrivacyAgreementLayout_.this.buttonAcceptClicked();
                }

            });
        }
        // Every check change, whether from the user or from textViewClicked, recomputes whether
        // accept is enabled.
        if (checkbox!= null) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    DataPrivacyAgreementLayout_.this.checkboxCheckChanged();
                }

            });
        }
        // Runs last so buttonAccept is already bound when init disables it.
        init();
    }

}

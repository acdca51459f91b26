/*
 * Agreement view with a checkbox and an accept button. The button stays disabled until the
 * checkbox is checked, tapping the text toggles the checkbox, and pressing accept reports to the
 * Callback. The subclass assigns checkbox and buttonAccept after inflation.
 */
package org.alvilio.android.components.chat.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

@SuppressLint("ViewConstructor")
public class DataPrivacyAgreementLayout extends LinearLayout {

    // callback

    protected Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void dataPrivacyAgreementAccepted();
    }

    // constructor

    public DataPrivacyAgreementLayout(Context context) {
        super(context);
    }

    // click listeners

    void textViewClicked() {
        // With the subclass's change listener attached, the button update runs twice here, which
        // only reapplies the same enabled state.
        checkbox.setChecked(!checkbox.isChecked());
        checkboxCheckChanged();
    }

    void buttonAcceptClicked() {
        // setCallback must be called before accept is pressed.
        callback.dataPrivacyAgreementAccepted();
    }

    // view handling

    CheckBox checkbox;

    Button buttonAccept;

    void init() {
        // Runs once the views are bound, so the button starts disabled before any checkbox change.
        buttonAccept.setEnabled(false);
    }

    void checkboxCheckChanged() {
        if (checkbox.isChecked()){
            buttonAccept.setEnabled(true);
        } else {
            buttonAccept.setEnabled(false);
        }
    }

}

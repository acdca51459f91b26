/*
 * LinearLayout that reports a next-button click to its Callback; the subclass's click listener
 * invokes buttonNextClicked.
 */
package org.alvilio.android.components.chat.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

@SuppressLint("ViewConstructor")
public class ButtonNextLayout extends LinearLayout {

    // callback

    protected Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void buttonNextClicked();
    }

    // constructor

    public ButtonNextLayout(Context context) {
        super(context);
    }

    // click listeners

    void buttonNextClicked() {
        // Requires setCallback before the first click, because the callback is called without a
        // null check.
        callback.buttonNextClicked();
    }

}

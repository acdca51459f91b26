/*
 * Renders the abstinence counter dialog: it fills the description from the parameter bundle, shows
 * either the first-time or the default layout, and allows saving only while the days field holds a
 * number below 1000. Yes, no and save clicks are forwarded to the action listener together with
 * the dialog.
 */
package org.alvilio.android.dialogs.abstinence.counter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import kotlinx.android.synthetic.main.dialog_abstinence_counter.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.dialogs.AbstractDialogView
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogActionListener
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogView

@EViewGroup(R.layout.dialog_abstinence_counter)
open class AbstinenceCounterDialogViewImpl(context: Context) :
    AbstractDialogView<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>(context),
    AbstinenceCounterDialogView {

    /**
     * Reads parameterBundle, so it must run after the bundle is set; exactly one of the two
     * layouts ends up visible.
     */
    override fun doInitialize() {

        descriptionTextView.text = parameterBundle.text

        if(parameterBundle.isFirstTime) {
            layoutDefault.visibility = View.GONE
            layoutFirstTime.visibility = View.VISIBLE
        } else {
            layoutFirstTime.visibility = View.GONE
            layoutDefault.visibility = View.VISIBLE
        }

        // Save starts disabled until the watcher has checked the days field.
        saveButton.isEnabled = false
        editTextDays.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                val input = editTextDays.text.toString()
                // Blank text becomes -1, and unparsable or overflowing text becomes Int.MAX_VALUE:
                // "12" gives 12 and enables save, while "abc" keeps it disabled.
                val days = if(!input.isBlank()) input.toIntOrNull() ?: Int.MAX_VALUE else -1

                saveButton.isEnabled = !editTextDays.text.isBlank() && days < 1000
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        yesButton.isEnabled = enabled
        noButton.isEnabled = enabled
        editTextDays.isEnabled = enabled
        // Repeats the watcher's rule, so re-enabling the inputs cannot enable save for blank,
        // non-numeric or too-large input.
        saveButton.isEnabled = enabled && !editTextDays.text.isBlank() &&
            (editTextDays.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 1000
    }

    @Click
    fun yesButtonClicked() {
        actionListener.onYesClicked(dialog)
    }

    @Click
    fun noButtonClicked() {
        actionListener.onNoClicked(dialog)
    }

    @Click
    fun saveButtonClicked() {
        val dayCount = editTextDays.text.toString()
        // Save is enabled only when this text parses below 1000.
        actionListener.onSaveClicked(dialog, dayCount.toInt())
    }
}

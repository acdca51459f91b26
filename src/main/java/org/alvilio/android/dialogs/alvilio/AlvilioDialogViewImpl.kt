/*
 * Fills a generic dialog's HTML message and up to three buttons from a parameter bundle, then
 * forwards each button click to the action listener along with the dialog. The parameterBundle,
 * actionListener and dialog values are read from the base class. A button whose label is null is
 * hidden. doSetInputFieldsEnabled switches all three buttons on or off together.
 */
package org.alvilio.android.dialogs.alvilio

import android.content.Context
import android.view.View
import kotlinx.android.synthetic.main.dialog_alvilio.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.dialogs.AbstractDialogView
import org.alvilio.android.util.HtmlUtil
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogView

@EViewGroup(R.layout.dialog_alvilio)
open class AlvilioDialogViewImpl(context: Context) : AbstractDialogView<AlvilioDialogActionListener, AlvilioDialogParameterBundle>(context), AlvilioDialogView {

    override fun doInitialize() {
        // Raw newlines are turned into <br> before HTML parsing because HTML collapses line breaks
        // into spaces; for example "a\nb" becomes "a<br>b" and shows on two lines.
        description.text = HtmlUtil.fromHtml(parameterBundle.text.replace("\n", "<br>", false))

        positiveButton.text = parameterBundle.positiveButtonText

        // A null label hides the button with GONE so it takes no layout space; the neutral button
        // below uses the inverted test with the same effect.
        positiveButton.visibility = if (parameterBundle.positiveButtonText != null) View.VISIBLE else View.GONE

        negativeButton.text = parameterBundle.negativeButtonText
        negativeButton.visibility = if (parameterBundle.negativeButtonText != null) View.VISIBLE else View.GONE

        // UI beautification purposes
        negativeButton.paint.isUnderlineText = true

        neutralButton.text = parameterBundle.neutralButtonText
        neutralButton.visibility = if (parameterBundle.neutralButtonText == null) View.GONE else View.VISIBLE

        // UI beautification purposes
        neutralButton.paint.isUnderlineText = true
    }

    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        positiveButton.isEnabled = enabled
        negativeButton.isEnabled = enabled
        neutralButton.isEnabled = enabled
    }

    @Click(R.id.positiveButton)
    fun positiveButtonClicked() {
        // Each click handler passes the owning dialog so the listener can tell which dialog raised
        // the action.
        actionListener.onPositiveAction(dialog)
    }

    @Click(R.id.negativeButton)
    fun negativeButtonClicked() {
        actionListener.onNegativeAction(dialog)
    }


    @Click(R.id.neutralButton)
    fun neutralButtonClicked() {
        actionListener.onNeutralAction(dialog)
    }
}

/*
 * Implements one row of the numbered list: a number label and an editable text field bound to one
 * string element. Edits and delete clicks are reported to the parent layout together with this
 * row's index.
 */
package org.alvilio.android.components.task.standard.logic.numberedlist

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView

open class NumberedListTaskItemView(context: Context) : AbstractListItemView<NumberedListTaskContentLayout, String>(context) {

    override fun doBind() {
        // Index is zero-based but shown one-based, so the row at index 0 is labelled with 1
        // through the format string.
        findViewById<TextView>(R.id.indexTextView).text = context.getString(R.string.task_numbered_list_number_format, index + 1)
        findViewById<EditText>(R.id.editText).setText(element)

        // The listener is added after setText, so it does not report the text set during this
        // bind. Each later edit sends the field's full current text.
        findViewById<EditText>(R.id.editText).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                parentElement.onTextChange(index, findViewById<EditText>(R.id.editText).text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Passes this row's index to the parent, which forwards it to the task logic's removeElement.
     */
    fun deleteButtonClicked() {
        parentElement.onDeleteButtonClicked(index)
    }
}

/*
 * Shows the body of a free-text task. A text watcher calls the task logic's onTextChanged after
 * every edit. getText and clearText let the logic read and empty the field.
 */
package org.alvilio.android.components.task.standard.logic.text

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.components.task.standard.logic.AbstractTaskContentLayout

@EViewGroup(R.layout.widget_text_response_task)
open class TextTaskContentLayout(context: Context) : AbstractTaskContentLayout<TextTaskLogic>(context) {

    override fun doInitialize() {
        super.doInitialize()

        // Only afterTextChanged acts; the interface requires the other two callbacks, which stay
        // empty.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                taskLogic.onTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        findViewById<EditText>(R.id.editText).addTextChangedListener(textWatcher)
    }

    /**
     * Leading and trailing whitespace is dropped, so "  hi " yields "hi" and an input of only
     * spaces yields an empty string.
     */
    fun getText() : String = findViewById<EditText>(R.id.editText).text?.trim().toString() ?: ""

    fun clearText() {
        findViewById<EditText>(R.id.editText).text.clear()
    }
}

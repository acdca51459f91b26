/*
 * Shows the task logic's list of strings as editable numbered rows and passes row edits, deletions
 * and additions back to NumberedListTaskLogic. doInitialize must run first, because it creates the
 * adapter that update later refreshes from taskLogic.items. The focus helpers act on whatever rows
 * the list currently shows.
 */
package org.alvilio.android.components.task.standard.logic.numberedlist

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import org.alvilio.android.R
import org.alvilio.android.components.task.standard.logic.AbstractTaskContentLayout
import org.alvilio.android.ui.list.NonScrollingListView
import org.alvilio.android.ui.list.adapter.SimpleListAdapter

open class NumberedListTaskContentLayout(context: Context) : AbstractTaskContentLayout<NumberedListTaskLogic>(context) {

    /**
     * Assigned only in doInitialize, so calling update earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SimpleListAdapter<NumberedListTaskContentLayout, String>

    override fun doInitialize() {
        super.doInitialize()
        findViewById<Button>(R.id.addItemButton).paint.isUnderlineText = true

        // Rows are created by the factory lambda and filled from taskLogic.items.
        adapter = SimpleListAdapter(this, taskLogic.items) {
            NumberedListTaskItemView_.build(context)
        }
        findViewById<NonScrollingListView>(R.id.itemList).adapter = adapter
    }

    fun update() {
        adapter.updateElements(taskLogic.items)
    }

    /**
     * The list's focused child is a row, so focus is cleared on the row's own focused child, such
     * as its text field.
     */
    fun clearListViewFocus() {
        val view = findViewById<NonScrollingListView>(R.id.itemList).focusedChild
        (view as ViewGroup?)?.focusedChild?.clearFocus()
    }

    fun focusLastElement() {
        // With no rows, the index is -1, getChildAt returns null, and nothing is focused.
        findViewById<NonScrollingListView>(R.id.itemList).getChildAt(findViewById<NonScrollingListView>(R.id.itemList).childCount - 1)?.requestFocus()
    }

    fun onAddItemButtonClicked() {
        taskLogic.addElement()
    }

    fun onDeleteButtonClicked(index: Int) {
        taskLogic.removeElement(index)
    }

    fun onTextChange(index: Int, text: String) {
        taskLogic.updateElement(index, text)
    }
}

/*
 * Adds drag-to-reorder to SimpleRecyclerAdapter. initialize must run before setEnabled or
 * isEnabled, because it creates the lateinit callback and attaches the touch helper to the
 * RecyclerView. onItemMove reorders elements in place, onMoved records the first start and latest
 * target, onDragStart clears them, and onDragFinish reports the result to onDragFinishListener.
 */
package org.alvilio.android.ui.list.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

open class SortableRecyclerAdapter<ParentType: Any, ElementType: Any>(
        parent: ParentType,
        elements: List<ElementType>,
        createViewFunction: () -> AbstractListItemView<ParentType, ElementType>,
        val onDragFinishListener: (ElementType, Int, Int) -> Unit
) : SimpleRecyclerAdapter<ParentType, ElementType>(parent, elements, createViewFunction) {

    private lateinit var touchHelper: ItemTouchHelper
    private lateinit var touchHelperCallback: SimpleItemTouchHelperCallback

    var from: Int? = null
    var to: Int? = null

    fun initialize(recyclerView: RecyclerView) {
        touchHelperCallback = SimpleItemTouchHelperCallback(this)
        touchHelper = ItemTouchHelper(touchHelperCallback)

        touchHelper.attachToRecyclerView(recyclerView)
    }

    fun setEnabled(enabled: Boolean) {
        touchHelperCallback.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return touchHelperCallback.enabled
    }

    /**
     * The list passed in must support set, since Collections.swap writes through it.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {

        // Adjacent swaps carry the element along: from 1 to 3 on [a,b,c,d] swaps 1-2 then 2-3,
        // giving [a,c,d,b].
        if (fromPosition < toPosition) {
            for (i in fromPosition..toPosition - 1) {
                Collections.swap(elements, i, i + 1)
            }
        } else {
            // Moving up, from 3 to 1 on [a,b,c,d] swaps 3-2 then 2-1, giving [a,d,b,c].
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(elements, i, i - 1)
            }
        }

        notifyItemChanged(fromPosition, false)
        notifyItemChanged(toPosition, false)

        // Also notify change of position to UI
        notifyItemMoved(fromPosition, toPosition)
    }

    fun onMoved(from: Int, to: Int) {
        // Only the first move of a drag sets from, so moves 2 to 3 then 3 to 4 leave from at 2 and
        // to at 4.
        if (this.from == null) {
            this.from = from
        }
        this.to = to
    }

    fun onDragStart() {
        // Clearing both lets the next onMoved capture the new drag's start.
        this.from = null
        this.to = null
    }

    fun onDragFinish() {
        val from = this.from
        val to = this.to
        if (from != null && to != null) {
            // Reports the element now at to with both positions; if no move was recorded, nothing
            // is reported.
            onDragFinishListener(elements[to], from, to)
        }
    }
}

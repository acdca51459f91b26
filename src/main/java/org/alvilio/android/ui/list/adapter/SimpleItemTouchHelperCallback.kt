package org.alvilio.android.ui.list.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Touch helper callback of a [SortableRecyclerAdapter]: items are sorted by long-press dragging up and down
 * (no swiping). Moves are passed to the adapter, which reports the whole drag when the item is dropped.
 */
class SimpleItemTouchHelperCallback(
        private val adapter: SortableRecyclerAdapter<*, *>
) : ItemTouchHelper.Callback() {

    var enabled: Boolean = true

    override fun isLongPressDragEnabled(): Boolean {
        return enabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition

        adapter.onItemMove(from, to)
        adapter.onMoved(from, to)

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // swiping is disabled
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onDragStart()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        adapter.onDragFinish()
    }
}

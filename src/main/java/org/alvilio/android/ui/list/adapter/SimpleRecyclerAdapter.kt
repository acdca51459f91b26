/*
 * RecyclerView counterpart of SimpleListAdapter: onCreateViewHolder builds an item view and
 * initializes it with the parent once, and onBindViewHolder only rebinds that view as holders are
 * recycled. Subclasses share the protected parent, elements and factory.
 */
package org.alvilio.android.ui.list.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class SimpleRecyclerAdapter<ParentType: Any, ElementType: Any>(
        protected val parent: ParentType,
        protected var elements: List<ElementType>,
        protected val createViewFunction: () -> AbstractListItemView<ParentType, ElementType>
) : RecyclerView.Adapter<SimpleRecyclerAdapter<ParentType, ElementType>.SimpleViewHolder>() {

    /**
     * The item view itself serves as the holder's itemView.
     */
    inner class SimpleViewHolder(
                val recyclerItemView: AbstractListItemView<ParentType, ElementType>
            ) : RecyclerView.ViewHolder(recyclerItemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {

        val view = createViewFunction()
        /**
         * Initialization runs once per created view, not per bind, so state set here persists
         * across recycling.
         */
        view.initialize(this.parent)

        return SimpleViewHolder(view)
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val element = elements[position]

        holder.recyclerItemView.bind(position, element)
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    fun updateElements(elements: List<ElementType>) {
        this.elements = elements
        // Every item is redrawn, since no difference between old and new lists is computed.
        notifyDataSetChanged()
    }
}

/*
 * Presents a finite item list as a repeating strip: a fixed number of positions map to items by
 * remainder, and subclass hooks create and bind the views.
 */
package org.alvilio.android.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class InfiniteScrollingAdapter<ItemType, ViewHolderType: RecyclerView.ViewHolder>(val items: List<ItemType>)
    : RecyclerView.Adapter<ViewHolderType>() {

    var clickListener: ((Int, Int, View)->Unit)? = null

    val actualItemCount: Int
        get() = items.size

    override fun getItemCount(): Int {
        // An empty list reports no positions, so the remainder below is never taken by zero.
        return if (items.isEmpty()) 0 else 500
    }

    protected abstract fun doCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolderType

    protected abstract fun doBindViewHolder(holder: ViewHolderType, item: ItemType, clickListener: (View)-> Unit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderType {
        return doCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolderType, position: Int) {
        // With 3 items, position 7 binds items[1].
        val relativePosition = position % actualItemCount

        doBindViewHolder(holder, items[relativePosition], {
            if (clickListener != null) {
                // Passes the absolute position first, then the relative one.
                clickListener!!(position, relativePosition, it)
            }
        })
    }
}

/*
 * Adapts a list of elements to a ListView. getView builds each row from createViewFunction, hands
 * it the shared parent object, then binds it to its position and element. updateElements swaps the
 * backing list and asks the list to redraw.
 */
package org.alvilio.android.ui.list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class SimpleListAdapter<ParentType: Any, ElementType: Any>(
        private val parent: ParentType,
        private var elements: List<ElementType>,
        private val createViewFunction: () -> AbstractListItemView<ParentType, ElementType>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // position must be below elements.size, which getCount reports.
        val element = elements[position]

        // convertView is ignored, so every getView call builds and initializes a fresh item view.
        val view = createViewFunction()
        view.initialize(this.parent)
        view.bind(position, element)

        return view
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return elements.size
    }

    fun updateElements(elements: List<ElementType>) {
        this.elements = elements
        notifyDataSetChanged()
    }
}

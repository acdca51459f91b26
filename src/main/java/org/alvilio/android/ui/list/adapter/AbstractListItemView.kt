package org.alvilio.android.ui.list.adapter

import android.content.Context
import android.widget.FrameLayout

// Abstract view that can be used as views in ListView and RecyclerView
abstract class AbstractListItemView<ParentType: Any, ElementType: Any> : FrameLayout {

    var index: Int = -1
        private set
    lateinit var parentElement: ParentType
        private set

    lateinit var element: ElementType
        private set

    constructor(context: Context) : super(context)

    protected open fun doInitialize() {
        // Default implementation does nothing
    }

    protected abstract fun doBind()

    fun initialize(parentElement: ParentType) {
        this.parentElement = parentElement
        doInitialize()
    }

    fun bind(index: Int, element: ElementType) {
        this.index = index
        this.element = element
        doBind()
    }
}

/*
 * Gives the adapter position of the item the PagerSnapHelper would snap to, or null.
 */
package org.alvilio.android.ui

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

fun PagerSnapHelper.getSnapPosition(layoutManager: RecyclerView.LayoutManager?): Int? {
    if (layoutManager == null) return null

    // The result is also null when findSnapView finds no view.
    val snapView = findSnapView(layoutManager) ?: return null
    return layoutManager.getPosition(snapView)
}

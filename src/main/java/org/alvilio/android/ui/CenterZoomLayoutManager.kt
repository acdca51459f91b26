/*
 * Horizontal scrolling with a zoom effect: after the superclass scrolls, each attached child is
 * rescaled linearly from full size at the viewport center down to 1 - shrinkAmount at half an item
 * width away.
 */
package org.alvilio.android.ui

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterZoomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    var shrinkAmount = 0.35f

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        val mid = width / 2.0f
        val d0 = 0.0f
        // children are fully shrunk once they are half an item width away from the center
        val d1 = findViewByPosition(findFirstCompletelyVisibleItemPosition())!!.width * 0.5f
        val s0 = 1.0f
        val s1 = 1.0f - shrinkAmount
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childMid = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f
            // Clamping the distance to d1 keeps the scale from going below s1.
            val distanceFromCenter = Math.min(d1, Math.abs(mid - childMid))
            // For example, an item 200 wide gives d1 = 100, so a child 50 off center scales to 1 -
            // 0.35 * 0.5 = 0.825.
            val scale = s0 + (s1 - s0) * (distanceFromCenter - d0) / (d1 - d0)
            child.scaleX = scale
            child.scaleY = scale
        }
        return scrolled

    }
}

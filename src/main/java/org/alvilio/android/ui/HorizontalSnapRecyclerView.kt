package org.alvilio.android.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import org.alvilio.kotlinnative.coroutines.CoroutineAware

/**
 * RecyclerView that snaps its items horizontally. Notifies a listener when a new view has snapped
 * into the tracked position.
 */
class HorizontalSnapRecyclerView<ItemType, ViewHolderType: RecyclerView.ViewHolder>
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle), CoroutineAware {

    var onSnapPositionChangeListener:((relativePosition: Int, absolutePosition: Int, item: ItemType)-> Unit)? = null
    private val snapHelper = PagerSnapHelper()
    /**
     * -1 never equals a relative position, so the first snap always notifies.
     */
    private var currentPosition: Int = -1

    var infiniteScrollingAdapter: InfiniteScrollingAdapter<ItemType, ViewHolderType>
        // TODO Maybe there is a better way to declare a property's type than force-cast it?
        get() = adapter as InfiniteScrollingAdapter<ItemType, ViewHolderType>
        set(adapter) {
            this.adapter = adapter
        }

    /**
     * Reads the adapter through the cast, so an InfiniteScrollingAdapter must be set before this
     * is called.
     */
    fun initialize() {
        setHasFixedSize(true)
        layoutManager = CenterZoomLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)

        // Clicking an item that is not the snapped one scrolls it into the snap position.
        infiniteScrollingAdapter.clickListener = { absoluteIndex, relativeIndex, _ ->
            if (currentPosition != relativeIndex) {
                val layoutManager = layoutManager as LinearLayoutManager
                // Uses absoluteIndex because the layout manager looks views up by adapter
                // position.
                val calculatedDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager, layoutManager.findViewByPosition(absoluteIndex)!!)!!
                smoothScrollBy(calculatedDistances[0], calculatedDistances[1])
            }
        }
    }

    val actualItemCount : Int
        get() = infiniteScrollingAdapter.actualItemCount

    override fun onScrolled(dx: Int, dy: Int) {
        notifySnapPositionChange()
    }

    private fun notifySnapPositionChange() {
        val snapPosition = snapHelper.getSnapPosition(layoutManager) ?: return

        // Maps the absolute adapter position onto the item list, e.g. 252 with 10 items gives 2.
        val relativePosition = snapPosition % actualItemCount
        // Only a change of relative item notifies; snapping onto another copy of the same item
        // does not.
        if (currentPosition != relativePosition) {
            onSnapPositionChangeListener?.invoke(relativePosition, snapPosition, infiniteScrollingAdapter.items[relativePosition])
            currentPosition = relativePosition
        }
    }

    /**
     * Scrolls to the position near the middle of the adapter that shows the first actual item,
     * moved by the given offset.
     */
    fun scrollAndSnapToCenter(offset: Int = 0) {
        // Guards the modulo below against a zero item count.
        if (actualItemCount == 0) return
        val center = infiniteScrollingAdapter.itemCount / 2
        // Rounds down to a multiple of the item count so the target maps to relative position 0.
        // For example, 500 / 2 = 250 with 7 items gives 250 - 5 = 245.
        val centerAbsoluteIndex = center - (center % actualItemCount)
        val targetIndex = centerAbsoluteIndex + offset
        scrollAndSnapToRawPosition(targetIndex)
    }

    /**
     * Calculates the distance to move in pixels for each item left or right and sets the LinearLayoutManager
     * to scroll to it. This is a simple algorithm that will only work if each item has the same width.
     */
    fun scrollAndSnapToRawPosition(newPosition: Int) {
        // Deferred via post() so the item views are laid out before the distances are calculated
        post({
            val layoutManager = layoutManager as LinearLayoutManager
            val p0 = layoutManager.findFirstCompletelyVisibleItemPosition()
            val p1 = p0 + 1
            val v0 = layoutManager.findViewByPosition(p0)!!
            val v1 = layoutManager.findViewByPosition(p1)!!
            val d0 = snapHelper.calculateDistanceToFinalSnap(layoutManager, v0)!!
            val d1 = snapHelper.calculateDistanceToFinalSnap(layoutManager, v1)!!
            val delta = d1[0] - d0[0]
            // delta is the pixel step between neighbouring items. For example, d0[0] = -40 and
            // d1[0] = 260 give delta 300, so a target three past p0 scrolls -40 + 900 = 860 px.
            val scrollByPixels = d0[0] + delta * (newPosition - p0)
            scrollBy(scrollByPixels, 0)
        })
    }
}

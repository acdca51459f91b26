/*
 * A ListView that measures itself at the full height of its rows, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package org.alvilio.android.ui.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

class NonScrollingListView : ListView {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MEASURED_SIZE_MASK with AT_MOST is the largest height a spec can carry, so the list
        // takes the height its content wants, not the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST))

        val params = layoutParams

        // Storing the measured height in layoutParams keeps later layout passes at that full
        // height, which requires layoutParams to be set already.
        params.height = measuredHeight
    }

}

/*
 * Makes the grid measure tall enough to show every row, then writes that height into its layout
 * params, so an outer ScrollView does the scrolling.
 */
package org.alvilio.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * Non scrolling GridView for use within a ScrollView.
 */
class NonScrollingGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMeasureSpec: Int = widthMeasureSpec
        // A very large AT_MOST height limit lets GridView size itself to all of its rows.
        val heightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 7, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var layoutParams = getLayoutParams()
        // Sets the layout height to the full height found by super.onMeasure.
        layoutParams.height = measuredHeight
    }
}

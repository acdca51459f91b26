/*
 * Shows a done marker driven by a count: the container appears for one or more, and the number
 * only for two or more.
 */
package org.alvilio.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.alvilio.android.R

open class IconDoneView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * The child views must already be inflated; for example, count 1 shows the icon without its
     * number.
     */
    fun initialize(count: Int) {
        findViewById<LinearLayout>(R.id.iconDoneContainer).visibility = if (count > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.iconDoneText).visibility = if (count > 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.iconDoneText).text = count.toString()
    }
}

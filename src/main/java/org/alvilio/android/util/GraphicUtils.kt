/*
 * Converts dp and sp to whole pixels using the display metrics; toInt truncates, so 10 dp at
 * density 2.625 gives 26.25 and then 26.
 */
package org.alvilio.android.util

import android.content.Context
import android.util.TypedValue

object GraphicUtils {

    fun convDpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    fun convSpToPx(context: Context, sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()
}

/*
 * Circular image button that reads an icon, icon tint and background tint from styled attributes
 * at construction, with defaults for each. It applies them once init is called after the child
 * image views exist.
 */
package org.alvilio.android.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import org.alvilio.android.R
import org.alvilio.android.ui.getTintedDrawable

open class RoundImageButton : LinearLayout {

    private val image: Int
    private val imageColor: Int
    private val backgroundColor: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array: TypedArray = getContext().theme.obtainStyledAttributes(attrs, R.styleable.RoundImageButton_, defStyleAttr, 0)
        try {
            image = array.getResourceId(2, R.drawable.icon_close)
            imageColor = array.getResourceId(1, R.color.mt_white)
            backgroundColor = array.getResourceId(0, R.color.mt_primary_blue)
        } finally {
            // The TypedArray is recycled even if a read throws.
            array.recycle()
        }
    }

    fun init() {
        findViewById<ImageView>(R.id.imageView).setImageDrawable(getTintedDrawable(context, image, imageColor))
        // The background is the circle drawable tinted with the stored color.
        findViewById<ImageView>(R.id.backgroundView).setImageDrawable(getTintedDrawable(context, R.drawable.circle, backgroundColor))
    }
}

/*
 * Loads a drawable and tints it with a color resource. mutate gives this instance its own state,
 * so the tint does not reach other uses of the same resource; the !! throws if getDrawable returns
 * null.
 */
package org.alvilio.android.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
    val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!.mutate())
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
    return drawable
}

/*
 * Int extension properties that convert dp and sp values to pixels through PixelConverter.
 */
package org.alvilio.android.util

val Int.dp: Int get() = PixelConverter.convertDpToPx(this)
val Int.sp: Int get() = PixelConverter.convertSpToPx(this)

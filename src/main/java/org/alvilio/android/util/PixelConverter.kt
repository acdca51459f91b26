/*
 * A singleton that takes a Context from the service locator and passes it, together with dp or sp
 * values, to GraphicUtils. It returns integer pixels, so a Context must be registered before first
 * use.
 */
package org.alvilio.android.util

import android.content.Context

import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.di.servicelocator.get

internal object PixelConverter : ServiceLocatorAware {
    val context: Context by serviceLocator.get()

    fun convertDpToPx(dp: Int): Int = GraphicUtils.convDpToPx(context, dp)

    fun convertSpToPx(sp: Int): Int = GraphicUtils.convSpToPx(context, sp)
}

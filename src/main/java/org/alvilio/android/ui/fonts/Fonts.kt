/*
 * Exposes the AmaticSC typeface, loaded from the application's assets through a Context that the
 * service locator supplies.
 */
package org.alvilio.android.ui.fonts

import android.content.Context
import android.graphics.Typeface

import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get

object Fonts : ServiceLocatorAware {

    private val context: Context by getServiceLocator().get()

    /**
     * Each read calls createFromAsset again, so callers get a new Typeface every time.
     */
    val amaticSC: Typeface
        get() = Typeface.createFromAsset(context.applicationContext.assets, "fonts/AmaticSC/AmaticSC-Regular.ttf")
}

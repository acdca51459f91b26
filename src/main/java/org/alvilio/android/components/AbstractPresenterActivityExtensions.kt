/*
 * Casts an Activity to AbstractPresenterActivity, throwing ClassCastException when it is not one.
 */
package org.alvilio.android.components

import android.app.Activity

fun Activity.asPresenterActivity(): AbstractPresenterActivity<*, *> = this as AbstractPresenterActivity<*, *>

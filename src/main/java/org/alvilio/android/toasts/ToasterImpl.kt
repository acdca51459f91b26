/*
 * Shows a long-duration Android toast, built from the application context of the given view rather
 * than the view's own context.
 */
package org.alvilio.android.toasts

import android.widget.Toast

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.toasts.Toaster

class ToasterImpl : Toaster {
    override fun showToast(view: View, text: String) = Toast.makeText(view.asContext().applicationContext, text, Toast.LENGTH_LONG).show()
}

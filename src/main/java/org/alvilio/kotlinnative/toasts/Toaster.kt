/*
 * Contract for displaying a short text message attached to a given view.
 */
package org.alvilio.kotlinnative.toasts

import org.alvilio.kotlinnative.components.View

interface Toaster {
    fun showToast(view: View, text: String)
}

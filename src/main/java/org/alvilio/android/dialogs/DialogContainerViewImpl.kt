/*
 * Builds the shared frame around a dialog's content: an optional header with a title and a dismiss
 * button, and a content area. doInitialize needs dialog to be set first, and fills the layout from
 * dialog.parameterBundle and dialog.dialogView.
 */
package org.alvilio.android.dialogs

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.dialogs.DialogContainerView
import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

@EViewGroup(R.layout.view_dialog_container)
open class DialogContainerViewImpl(context: Context) : LinearLayout(context), DialogContainerView {
    override lateinit var dialog: Dialog<DialogActionListener, DialogParameterBundle>

    override fun doInitialize() {
        val hasDismissButton = dialog.parameterBundle.canDismiss
        val title = dialog.parameterBundle.title

        findViewById<ImageView>(R.id.dismissButton).apply {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout stays the
            // same whether or not dismissing is allowed.
            visibility = if (hasDismissButton) View.VISIBLE else View.INVISIBLE
        }

        findViewById<TextView>(R.id.titleTextView).apply {
            visibility = if (title != null) View.VISIBLE else View.GONE
            text = title
        }

        findViewById<LinearLayout>(R.id.headerContainer).apply {
            // The header is hidden only when there is neither a dismiss button nor a title.
            visibility = if (hasDismissButton || title != null) View.VISIBLE else View.GONE
        }

        findViewById<FrameLayout>(R.id.contentContainer).apply {
            // dialogView must be an Android View with no parent yet, so calling this twice on the
            // same dialog would fail on the second addView.
            addView(dialog.dialogView as View)
        }
    }

    /**
     * Only the dismiss button is switched here, and the content view's fields are left as they
     * are.
     */
    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        findViewById<ImageView>(R.id.dismissButton).isEnabled = enabled
    }

    /**
     * Bound to the dismissButton view by its method name, and it hands the dialog to the
     * listener's onDismiss instead of closing it here.
     */
    @Click
    fun dismissButtonClicked(){
        dialog.actionListener.onDismiss(dialog)
    }
}

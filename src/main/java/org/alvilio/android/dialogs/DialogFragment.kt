/*
 * Hosts a shared Dialog model's container view inside a non-cancelable AlertDialog owned by an
 * AndroidX dialog fragment. The instance is retained across configuration changes until dismissed,
 * so the same model and view carry over; onCreateDialog detaches the view from its old parent
 * before reusing it.
 */
package org.alvilio.android.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

class DialogFragment<ActionListenerType : DialogActionListener, ParameterBundleType : DialogParameterBundle>(
        private val dialog: Dialog<ActionListenerType, ParameterBundleType>? = null)
    : androidx.fragment.app.DialogFragment() {

    /**
     * Throws if the fragment was built without a dialog, as on system re-creation through the
     * generated no-arg constructor.
     */
    val dialogModel: Dialog<ActionListenerType, ParameterBundleType> get() = dialog!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // Restored after the process was killed: the dialog it showed is gone with it.
        if (dialog == null) {
            // With showsDialog off, onCreateDialog is not reached, so its dialog!! is only hit
            // when a model exists.
            showsDialog = false
            dismiss()
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Retention ends once the dialog closes, so a finished fragment is not kept alive.
        retainInstance = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialogContainerView = dialog!!.dialogContainerView as View

        // On state restore the dialog container view may still be attached to its previous parent.
        if (savedInstanceState != null) {
            val dialogParentView = dialogContainerView.parent as? ViewGroup
            dialogParentView?.removeView(dialogContainerView)
        }

        isCancelable = false
        return AlertDialog.Builder(dialog.view.asContext())
                .setView(dialogContainerView)
                .create().apply {
                    setFlagSecure(this)
                }
    }

    override fun onDestroyView() {
        super.getDialog()?.let {
            // Clearing the dismiss message while retained stops a configuration change's teardown
            // from firing the dismiss callback.
            if (retainInstance)
                it.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun dismiss() {
        retainInstance = false
        super.dismiss()
    }

    private fun setFlagSecure(alertDialog: AlertDialog) {
        activity.let {
            // Screenshots are blocked by default; FLAG_SECURE is lifted only when the host
            // presenter explicitly allows them.
            if (it is AbstractPresenterActivity<*, *>
                    && it.presenter?.areScreenshotsAllowed() == true) {
                alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else
                alertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

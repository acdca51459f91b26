/*
 * Android dialog that wraps a DialogFragment. initialize creates the fragment, so it must run
 * before open or close. open shows the fragment through the hosting activity's fragment manager,
 * tagged with the dialog id, and close dismisses it, each after the base class step.
 */
package org.alvilio.android.dialogs

import org.alvilio.android.components.asActivity
import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.AbstractDialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.dialogs.DialogContainerView
import org.alvilio.kotlinnative.dialogs.DialogParameterBundle
import org.alvilio.kotlinnative.dialogs.DialogView

class DialogImpl<ActionListenerType : DialogActionListener, ParameterBundleType : DialogParameterBundle>
    (view: View,
     actionListener: ActionListenerType,
     parameterBundle: ParameterBundleType,
     dialogView: DialogView<ActionListenerType, ParameterBundleType>)
    : AbstractDialog<ActionListenerType, ParameterBundleType>(view, actionListener, parameterBundle, dialogView) {

    private lateinit var dialogFragment: DialogFragment<ActionListenerType, ParameterBundleType>

    override fun initialize() {
        super.initialize()
        // The fragment gets this dialog as its model, which DialogManagerImpl later reads through
        // dialogModel.
        dialogFragment = DialogFragment(this)
    }

    override fun createDialogContainerView(): DialogContainerView {
        return DialogContainerViewImpl_.build(view.asContext())
    }

    override fun open() {
        super.open()
        // The tag parameterBundle.dialogId is what lets DialogManagerImpl find this fragment again
        // by id.
        dialogFragment.show(view.asActivity().supportFragmentManager, parameterBundle.dialogId)
    }

    override fun close() {
        super.close()
        dialogFragment.dismiss()
    }
}

/*
 * Reports whether a dialog is open by finding its fragment in the activity's fragment manager by
 * the dialog id tag.
 */
package org.alvilio.android.dialogs

import org.alvilio.android.components.asActivity
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogManager

class DialogManagerImpl : DialogManager{

    override fun isDialogOpen(view: View, dialogId: String): Boolean {
        val fragment = view.asActivity().supportFragmentManager.findFragmentByTag(dialogId)
        // A missing tag or a fragment of another type counts as closed.
        if (fragment != null && fragment is DialogFragment<*, *>)
            return fragment.dialogModel.isOpen()
        return false
    }

}

/*
 * Answers whether the dialog with the given id is open for a host view.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View

interface DialogManager {

    fun isDialogOpen(view: View, dialogId: String): Boolean

}

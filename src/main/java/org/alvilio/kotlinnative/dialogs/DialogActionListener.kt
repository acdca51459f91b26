/*
 * Listener base whose default dismiss handling only closes the given dialog.
 */
package org.alvilio.kotlinnative.dialogs

open class DialogActionListener {

    open fun onDismiss(dialog: Dialog<DialogActionListener, DialogParameterBundle>) {
        dialog.close()
    }

}

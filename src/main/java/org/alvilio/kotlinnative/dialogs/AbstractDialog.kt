/*
 * Base dialog whose initialize first builds and initializes a container view. It then wires
 * itself, its listener and its bundle into the dialog view and initializes that view. An open
 * flag, toggled by open and close, gates input-field changes.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View

abstract class AbstractDialog<ActionListenerType: DialogActionListener, ParameterBundleType: DialogParameterBundle>(
        override var view: View,
        final override var actionListener: ActionListenerType,
        final override var parameterBundle: ParameterBundleType,
        final override var dialogView: DialogView<ActionListenerType, ParameterBundleType>) :
        Dialog<ActionListenerType, ParameterBundleType> {

    final override lateinit var dialogContainerView: DialogContainerView

    protected var open = false

    @Suppress("UNCHECKED_CAST")
    override fun initialize() {
        val dialogContainerView = createDialogContainerView()
        // The unchecked cast lets the container hold this dialog under the base listener and
        // bundle types it declares.
        dialogContainerView.dialog = this as Dialog<DialogActionListener, DialogParameterBundle>
        dialogContainerView.doInitialize()

        // Assigned only after the container's doInitialize returns, so if that call throws, the
        // lateinit field stays unset.
        this.dialogContainerView = dialogContainerView

        dialogView.dialog = this
        dialogView.actionListener = actionListener
        dialogView.parameterBundle = parameterBundle
        dialogView.doInitialize()

    }

    protected abstract fun createDialogContainerView(): DialogContainerView

    override fun setInputFieldsEnabled(enabled: Boolean) {
        // Ignored while closed, so enabling or disabling fields on a closed dialog reaches neither
        // the container nor the dialog view.
        if (isOpen()) {
            dialogContainerView.doSetInputFieldsEnabled(enabled)
            dialogView.doSetInputFieldsEnabled(enabled)
        }
    }

    override fun isOpen() = open

    override fun open() {
        open = true
    }

    override fun close() {
        open = false
    }

}

/*
 * Builds dialogs in a fixed order. The subclass's view factory makes the dialog view, and a
 * located DialogInstanceFactory combines it with the caller's view, listener and bundle.
 * initialize then runs before the dialog is returned. The show variant also calls open on the
 * initialized dialog.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractDialogFactory<DialogViewFactoryType: DialogViewFactory<ActionListenerType, ParameterBundleType>,
        ActionListenerType : DialogActionListener, ParameterBundleType : DialogParameterBundle>(
        serviceLocator: ServiceLocator) :
        DialogFactory<ActionListenerType, ParameterBundleType> {

    /**
     * Delegated to serviceLocator.get(), so the instance factory comes from the locator's bindings
     * rather than from the constructor.
     */
    protected val dialogInstanceFactory: DialogInstanceFactory by serviceLocator.get()

    protected abstract val dialogViewFactory: DialogViewFactoryType

    override fun createDialog(view: View, actionListener: ActionListenerType, parameterBundle: ParameterBundleType): Dialog<ActionListenerType, ParameterBundleType> {
        return doCreateDialog(view, actionListener, parameterBundle)
    }

    override fun createDialogAndShow(view: View, actionListener: ActionListenerType, parameterBundle: ParameterBundleType): Dialog<ActionListenerType, ParameterBundleType> {
        val dialog = doCreateDialog(view, actionListener, parameterBundle)
        dialog.open()
        return dialog
    }

    private fun doCreateDialog(view: View, actionListener: ActionListenerType, parameterBundle: ParameterBundleType): Dialog<ActionListenerType, ParameterBundleType> {
        val dialogView = dialogViewFactory.createDialogView(view)
        val dialog: Dialog<ActionListenerType, ParameterBundleType> = dialogInstanceFactory.createDialogInstance(view, actionListener, parameterBundle, dialogView)
        // Runs before either public method returns or opens the dialog, so callers always receive
        // a dialog whose views are already wired.
        dialog.initialize()
        return dialog
    }

}

/*
 * Contract for turning a host view, listener and parameter bundle into a typed dialog, either only
 * created or created and shown.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View

interface DialogFactory<ActionListenerType: DialogActionListener, ParameterBundleType: DialogParameterBundle> {

    fun createDialog(view: View, actionListener: ActionListenerType, parameterBundle: ParameterBundleType): Dialog<ActionListenerType, ParameterBundleType>

    fun createDialogAndShow(view: View, actionListener: ActionListenerType, parameterBundle: ParameterBundleType): Dialog<ActionListenerType, ParameterBundleType>

}

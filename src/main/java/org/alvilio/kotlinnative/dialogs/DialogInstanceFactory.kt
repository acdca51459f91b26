/*
 * Produces the concrete dialog object from parts that already exist. Its generic method lets one
 * factory serve every pairing of listener and bundle types.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View

interface DialogInstanceFactory {

    fun <ActionListenerType : DialogActionListener, ParameterBundleType : DialogParameterBundle> createDialogInstance(view: View, actionListener: ActionListenerType, parameterBundle: ParameterBundleType, dialogView: DialogView<ActionListenerType, ParameterBundleType>):Dialog<ActionListenerType, ParameterBundleType>

}

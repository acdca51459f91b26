/*
 * Creates the typed inner dialog view for a host view before the dialog instance that uses it
 * exists.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View

interface DialogViewFactory<ActionListenerType: DialogActionListener, ParameterBundleType: DialogParameterBundle> {

    fun createDialogView(view: View): DialogView<ActionListenerType, ParameterBundleType>

}

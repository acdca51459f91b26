/*
 * Inner dialog view that receives its dialog, listener and bundle by assignment, is initialized
 * afterward, and can enable or disable its input.
 */
package org.alvilio.kotlinnative.dialogs

interface DialogView<ActionListenerType: DialogActionListener, ParameterBundleType: DialogParameterBundle> {

    var dialog: Dialog<ActionListenerType, ParameterBundleType>

    var actionListener: ActionListenerType

    var parameterBundle: ParameterBundleType

    fun doInitialize()

    fun doSetInputFieldsEnabled(enabled: Boolean)

}

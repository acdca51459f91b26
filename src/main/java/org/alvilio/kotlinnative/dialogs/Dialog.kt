/*
 * Contract for a dialog that holds its host view, listener, parameter bundle, dialog view and
 * container view. It must be initialized after creation and reports an open state that open and
 * close change.
 */
package org.alvilio.kotlinnative.dialogs

import org.alvilio.kotlinnative.components.View

interface Dialog<ActionListenerType: DialogActionListener, ParameterBundleType: DialogParameterBundle> {

    fun initialize()

    var view: View

    var actionListener: ActionListenerType

    var parameterBundle: ParameterBundleType

    var dialogView: DialogView<ActionListenerType, ParameterBundleType>

    var dialogContainerView: DialogContainerView

    fun setInputFieldsEnabled(enabled: Boolean)

    fun isOpen(): Boolean

    fun open()

    fun close()

}

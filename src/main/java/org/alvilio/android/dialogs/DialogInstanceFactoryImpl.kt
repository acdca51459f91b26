/*
 * Creates dialog instances, and every call returns a new DialogImpl.
 */
package org.alvilio.android.dialogs

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.dialogs.DialogInstanceFactory
import org.alvilio.kotlinnative.dialogs.DialogParameterBundle
import org.alvilio.kotlinnative.dialogs.DialogView

class DialogInstanceFactoryImpl : DialogInstanceFactory{
    /**
     * All four arguments go to the DialogImpl constructor unchanged, and the returned dialog still
     * needs initialize before open.
     */
    override fun <ActionListenerType : DialogActionListener, ParameterBundleType : DialogParameterBundle> createDialogInstance(
            view: View,
            actionListener: ActionListenerType,
            parameterBundle: ParameterBundleType,
            dialogView: DialogView<ActionListenerType, ParameterBundleType>)
            : Dialog<ActionListenerType, ParameterBundleType>
            = DialogImpl(view, actionListener, parameterBundle, dialogView)

}

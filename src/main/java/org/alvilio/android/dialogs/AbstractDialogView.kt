/*
 * Base Android frame layout for dialog content, holding the dialog, its action listener and its
 * parameter bundle, which must each be assigned before they are read.
 */
package org.alvilio.android.dialogs

import android.content.Context
import android.widget.FrameLayout
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.dialogs.DialogParameterBundle
import org.alvilio.kotlinnative.dialogs.DialogView

abstract class AbstractDialogView<ActionListener : DialogActionListener, ParameterBundle : DialogParameterBundle>(context: Context) : FrameLayout(context), DialogView<ActionListener, ParameterBundle> {
    /**
     * Declared lateinit, so reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var dialog: Dialog<ActionListener, ParameterBundle>

    override lateinit var actionListener: ActionListener

    override lateinit var parameterBundle: ParameterBundle
}

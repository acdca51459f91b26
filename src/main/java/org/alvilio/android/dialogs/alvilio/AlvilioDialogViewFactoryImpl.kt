/*
 * Creates Android Alvilio dialog views for the kotlinnative dialog layer: asContext turns the
 * given View into an Android context, and AlvilioDialogViewImpl_.build makes the dialog view from
 * that context.
 */
package org.alvilio.android.dialogs.alvilio

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogView
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogViewFactory

class AlvilioDialogViewFactoryImpl : AlvilioDialogViewFactory {

    override fun createDialogView(view: View): DialogView<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        return AlvilioDialogViewImpl_.build(view.asContext())
    }

}

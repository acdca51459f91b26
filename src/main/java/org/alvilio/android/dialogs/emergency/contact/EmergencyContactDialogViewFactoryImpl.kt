/*
 * Supplies emergency contact dialog views by turning the shared View into an Android context
 * through asContext, then handing it to EmergencyContactDialogViewImpl_.build, typed by this
 * dialog's listener and parameter bundle.
 */
package org.alvilio.android.dialogs.emergency.contact

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogView
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogActionListener
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogViewFactory

class EmergencyContactDialogViewFactoryImpl : EmergencyContactDialogViewFactory {

    /**
     * With no fields here, calls need no ordering and the factory can be reused for any view.
     */
    override fun createDialogView(view: View): DialogView<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle> =
            EmergencyContactDialogViewImpl_.build(view.asContext())



}

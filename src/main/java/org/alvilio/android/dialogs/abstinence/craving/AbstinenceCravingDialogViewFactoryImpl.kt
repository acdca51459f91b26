/*
 * Supplies the Android view for the abstinence craving dialog. It takes the shared View
 * abstraction and turns it into an Android context with asContext. That context is passed to the
 * build method of AbstinenceCravingDialogViewImpl_.
 */
package org.alvilio.android.dialogs.abstinence.craving

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogView
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogActionListener
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogViewFactory

class AbstinenceCravingDialogViewFactoryImpl: AbstinenceCravingDialogViewFactory {

    /**
     * The return type ties the view to the craving dialog's action listener and parameter bundle.
     */
    override fun createDialogView(view: View): DialogView<AbstinenceCravingDialogActionListener, AbstinenceCravingDialogParameterBundle>
            = AbstinenceCravingDialogViewImpl_.build(view.asContext())
}

/*
 * Supplies the Android view for the abstinence counter dialog. It takes the shared View
 * abstraction and converts it to an Android context with asContext. It then builds the
 * AndroidAnnotations underscore subclass of AbstinenceCounterDialogViewImpl from that context.
 */
package org.alvilio.android.dialogs.abstinence.counter

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogView
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogActionListener
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogViewFactory

class AbstinenceCounterDialogViewFactoryImpl: AbstinenceCounterDialogViewFactory {

    /**
     * The return type ties the view to the counter dialog's action listener and parameter bundle.
     */
    override fun createDialogView(view: View): DialogView<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>
        = AbstinenceCounterDialogViewImpl_.build(view.asContext())
}

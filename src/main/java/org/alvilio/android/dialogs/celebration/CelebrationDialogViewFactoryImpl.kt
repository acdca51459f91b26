/*
 * Supplies celebration dialog views by converting the shared View type into an Android context
 * with asContext and passing that to CelebrationDialogViewImpl_.build, returning the result as a
 * typed DialogView.
 */
package org.alvilio.android.dialogs.celebration

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogView
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogViewFactory

class CelebrationDialogViewFactoryImpl : CelebrationDialogViewFactory {

    /**
     * The factory holds no state, so each result depends only on the context taken from the given
     * view.
     */
    override fun createDialogView(view: View): DialogView<CelebrationDialogActionListener, CelebrationDialogParameterBundle> =
            CelebrationDialogViewImpl_.build(view.asContext())



}

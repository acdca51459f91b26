/*
 * Shows an informational dialog about a disabled training on the given view and returns it. All
 * three texts come from fixed string resources. The listener is a plain base listener with no
 * overrides, so pressing the button runs only the base handling and leads nowhere else.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class TrainingDisabledDialogFacadeImpl(serviceLocator: ServiceLocator) : TrainingDisabledDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()

    private val stringResolver by serviceLocator.get<StringResolver>()

    override fun showTrainingDisabledDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        val dialogActionListener = AlvilioDialogActionListener()

        // canDismiss is true here, while the instructions and celebration dialogs in this package
        // pass false.
        val dialogParameterBundle = AlvilioDialogParameterBundle(
            dialogId = TrainingDisabledDialogFacade.DIALOG_ID_TRAINING_DISABLED,
            canDismiss = true,
            title = stringResolver.get("DIALOG_TRAINING_DISABLED_TITLE"),
            text = stringResolver.get("DIALOG_TRAINING_DISABLED_TEXT"),
            positiveButtonText = stringResolver.get("DIALOG_TRAINING_DISABLED_POSITIVE_BUTTON")
        )

        // The dialog is shown on the view passed in, not on a presenter's view.
        return alvilioDialogFactory.createDialogAndShow(
            view,
            dialogActionListener,
            dialogParameterBundle
        )

    }

}

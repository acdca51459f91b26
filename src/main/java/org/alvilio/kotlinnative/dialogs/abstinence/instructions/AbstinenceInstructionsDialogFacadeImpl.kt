/*
 * Builds and shows the abstinence instructions dialog and, when its positive action fires, opens
 * the craving dialog with the same view, presenter, date and callbacks. Collaborators come from
 * the service locator through property delegates. The show method resolves three localized strings
 * and packs them into a parameter bundle with the instructions dialog identifier. It hands the
 * bundle and the listener to the dialog factory and returns the dialog the factory creates.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.instructions

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogFacade
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.user.UserManager

class AbstinenceInstructionsDialogFacadeImpl(serviceLocator: ServiceLocator) : AbstinenceInstructionsDialogFacade {

    private val abstinenceCravingDialogFacade by serviceLocator.get(
        AbstinenceCravingDialogFacade::class
    )

    private val alvilioDialogFactory by serviceLocator.get(
        AlvilioDialogFactory::class
    )

    private val stringResolver by serviceLocator.get(
        StringResolver::class
    )

    private val userManager by serviceLocator.get(
        UserManager::class
    )

    override fun showAbstinenceInstructionsDialog(
        view: View,
        presenter: Presenter,
        date: String,
        abstinenceCravingDialogCloseCallback: () -> Unit,
        abstinenceCounterDialogCloseCallback: () -> Unit

    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // The listener captures this method's arguments, so the craving dialog receives them
        // exactly as passed here. Neither close callback is invoked in this class; both are only
        // forwarded.
        val actionListener = object : AlvilioDialogActionListener() {

            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                // The base positive handling runs first, and only then is the craving dialog
                // requested.
                super.onPositiveAction(dialog)

                abstinenceCravingDialogFacade.showAbstinenceCravingDialog(
                    view,
                    presenter,
                    date,
                    abstinenceCravingDialogCloseCallback,
                    abstinenceCounterDialogCloseCallback
                )
            }
        }

        // The username must be set. If it is null, the !! operator throws a NullPointerException
        // and no dialog is created. The username is passed to the resolver as an argument for the
        // title key.
        val title = stringResolver.get("DIALOG_ABSTINENCE_INSTRUCTIONS_TITLE", userManager.username!!)
        val text = stringResolver.get("DIALOG_ABSTINENCE_INSTRUCTIONS_TEXT")
        val positiveText = stringResolver.get("DIALOG_ABSTINENCE_INSTRUCTIONS_POSITIVE_BUTTON")

        val parameterBundle = AlvilioDialogParameterBundle(
            AbstinenceInstructionsDialogFacade.DIALOG_ID_ABSTINENCE_INSTRUCTIONS,
            false,
            title,
            text,
            positiveText,
            null,
            null
        )

        return alvilioDialogFactory.createDialogAndShow(view, actionListener, parameterBundle)

    }
}

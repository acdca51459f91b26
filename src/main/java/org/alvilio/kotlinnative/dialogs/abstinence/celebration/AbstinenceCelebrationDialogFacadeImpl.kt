/*
 * Builds and shows the abstinence celebration dialog. It resolves a title and one of three texts
 * picked at random, takes the user's avatar, and passes them to the shared celebration dialog
 * factory together with a listener that only closes the dialog.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.celebration

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogFactory
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class AbstinenceCelebrationDialogFacadeImpl(
        serviceLocator: ServiceLocator
) : AbstinenceCelebrationDialogFacade {

    private val celebrationDialogFactory: CelebrationDialogFactory by serviceLocator.get()
    private val stringResolver: StringResolver by serviceLocator.get()
    private val userManager: UserManager by serviceLocator.get()

    override fun showAbstinenceCelebrationDialog(
            view: View
    ): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle> {
        // The only action, Continue, just closes the dialog; nothing is saved and no other dialog
        // is opened afterwards.
        val celebrationDialogActionListener = object : CelebrationDialogActionListener() {
            override fun onContinueClicked(dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
                dialog.close()
            }
        }

        // Pick one of the three celebration texts at random
        val randomCelebrationText = when ((0 until 3).shuffled().first()) {
            // The shuffled range always yields 0, 1 or 2 with equal chance, so the else branch
            // below is never reached and is there only so the when is exhaustive.
            0 -> stringResolver.get("DIALOG_ABSTINENCE_CELEBRATION_TEXT_1")
            1 -> stringResolver.get("DIALOG_ABSTINENCE_CELEBRATION_TEXT_2")
            2 -> stringResolver.get("DIALOG_ABSTINENCE_CELEBRATION_TEXT_3")
            else -> throw IllegalStateException()
        }

        // The arguments are positional, so their order must match the bundle constructor; the
        // avatar is force-unwrapped, so a null avatar throws a NullPointerException before any
        // dialog is created.
        val celebrationDialogParameterBundle = CelebrationDialogParameterBundle(
                AbstinenceCelebrationDialogFacade.DIALOG_ID_ABSTINENCE_CELEBRATION,
                true,
                stringResolver.get("DIALOG_ABSTINENCE_CELEBRATION_TITLE"),
                randomCelebrationText,
                userManager.avatar!!,
                null
        )

        return celebrationDialogFactory.createDialogAndShow(
                view,
                celebrationDialogActionListener,
                celebrationDialogParameterBundle
        )
    }

}

/*
 * Shows the game-instructions dialog by putting a shared localized game description before the
 * caller's text, choosing the button labels, and passing a non-dismissable bundle plus the
 * caller's listener to the dialog factory.
 */
package org.alvilio.kotlinnative.dialogs.game.instructions

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver

class GameInstructionsDialogFacadeImpl constructor(serviceLocator: ServiceLocator) : GameInstructionsDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)
    private val stringResolver by serviceLocator.get(StringResolver::class)

    override fun showShowGameInstructionsDialog(view: View, title: String, text: String, showSkipButton: Boolean, actionListener: AlvilioDialogActionListener): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // Empty text yields only the general description, while text "Tap fast" yields the
        // description, a blank line, then "Tap fast".
        val gameText = StringBuilder()
                .append(stringResolver.get("TASK_GAME_GENERAL_DESCRIPTION"))
                .append(if (text.isNotEmpty()) "\n\n$text" else "")
                .toString()

        val positiveButton = stringResolver.get("DIALOG_GAME_INSTRUCTIONS_POSITIVE_BUTTON")
        // When showSkipButton is false the negative label is null, so the bundle carries no skip
        // button text.
        val negativeButton = if (showSkipButton) stringResolver.get("DIALOG_GAME_INSTRUCTIONS_NEGATIVE_BUTTON") else null

        val parameterBundle = AlvilioDialogParameterBundle(
                dialogId = GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS,
                canDismiss = false,
                title = title,
                text = gameText,
                positiveButtonText = positiveButton,
                negativeButtonText = negativeButton)

        return alvilioDialogFactory.createDialogAndShow(view, actionListener, parameterBundle)
    }
}

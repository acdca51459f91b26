/*
 * Declares the contract for showing a game-instructions dialog: the dialog id it uses, and a
 * method that takes the host view, the texts, the skip-button choice and a listener supplied by
 * the caller.
 */
package org.alvilio.kotlinnative.dialogs.game.instructions

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface GameInstructionsDialogFacade {

    companion object {
        const val DIALOG_ID_GAME_INSTRUCTIONS = "DIALOG_ID_GAME_INSTRUCTIONS"
    }

    fun showShowGameInstructionsDialog(
            view: View,
            title: String,
            text: String,
            showSkipButton: Boolean,
            actionListener: AlvilioDialogActionListener): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>
}

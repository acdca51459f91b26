/*
 * Declares the contract for showing the abstinence motivation dialog for a view and presenter and
 * returning the created dialog. The companion holds the identifier that the implementation puts in
 * its parameter bundle.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.motivation

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface AbstinenceMotivationDialogFacade {

    fun showAbstinenceMotivationDialog(
        view: View,
        presenter: Presenter
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {

        const val DIALOG_ID_ABSTINENCE_MOTIVATION = "DIALOG_ID_ABSTINENCE_MOTIVATION"
    }
}

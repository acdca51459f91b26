/*
 * Declares how to show a task motivation dialog, built on the celebration dialog types and
 * identified by a fixed dialog ID string.
 */
package org.alvilio.kotlinnative.dialogs.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.model.database.content.Competence

interface TaskMotivationDialogFacade {

    companion object {
        const val DIALOG_ID_TASK_MOTIVATION = "DIALOG_ID_TASK_MOTIVATION"
    }

    /**
     * The caller passes continueFunction, which implementations run after the user continues; the
     * dialog that was shown is returned.
     */
    fun showTaskMotivationDialog(view: View, competence: Competence, continueFunction: () -> Unit) : Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>

}

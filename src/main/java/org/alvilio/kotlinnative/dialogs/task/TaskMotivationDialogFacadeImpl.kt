/*
 * Builds and shows a celebration-style dialog that motivates the user to work on a competence,
 * using localized strings and the user's avatar. The factory, string resolver and user manager
 * come from the service locator through property delegates. The anonymous listener closes the
 * dialog first and then runs the caller's continuation, so any follow-up screen opens after the
 * dialog is dismissed.
 */
package org.alvilio.kotlinnative.dialogs.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogFactory
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class TaskMotivationDialogFacadeImpl(serviceLocator: ServiceLocator) : TaskMotivationDialogFacade {

    /**
     * Obtained through a service locator delegate rather than passed in directly, so the
     * constructor only needs the locator.
     */
    private val celebrationDialogFactory : CelebrationDialogFactory by serviceLocator.get()
    private val stringResolver : StringResolver by serviceLocator.get()
    private val userManager : UserManager by serviceLocator.get()

    override fun showTaskMotivationDialog(view: View, competence: Competence, continueFunction: () -> Unit): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle> {

        // Closing before continueFunction means the continuation runs with this dialog already
        // dismissed.
        val actionListener = object : CelebrationDialogActionListener() {
            override fun onContinueClicked(dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
                dialog.close()
                continueFunction()
            }
        }

        // The text template receives competence.name as its argument, and the last string labels
        // the positive button; the other celebration facade passes false and null in those slots
        // instead.
        val bundle = CelebrationDialogParameterBundle(TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION,
                true,
                stringResolver.get("DIALOG_TASK_MOTIVATION_TITLE"),
                stringResolver.get("DIALOG_TASK_MOTIVATION_TEXT", competence.name),
                userManager.avatar,
                stringResolver.get("DIALOG_TASK_MOTIVATION_POSITIVE_BUTTON"))

        // The factory both creates and shows the dialog, and the returned dialog lets the caller
        // keep a handle on it.
        return celebrationDialogFactory.createDialogAndShow(view, actionListener, bundle)
    }
}

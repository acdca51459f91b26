/*
 * Shows a celebration dialog for a competence, filling the celebration bundle with a localized
 * title and text and the user's avatar. Collaborators are obtained from the service locator
 * through property delegates. When the user continues, the listener closes the dialog and then
 * passes the dialog it received to the caller's callback.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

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

class CompetenceCelebrationDialogFacadeImpl(serviceLocator: ServiceLocator) : CompetenceCelebrationDialogFacade {

    /**
     * All three dependencies are read only inside showCompetenceCelebrationDialog, through these
     * delegated properties.
     */
    private val celebrationDialogFactory : CelebrationDialogFactory by serviceLocator.get()
    private val stringResolver : StringResolver by serviceLocator.get()
    private val userManager : UserManager by serviceLocator.get()

    override fun showCompetenceCelebrationDialog(view: View, competence: Competence,
                                                 callback: (Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) -> Unit): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle> {

        val actionListener = object : CelebrationDialogActionListener() {
            override fun onContinueClicked(dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
                // The dialog is closed before the callback, so the callback gets a dialog that is
                // already dismissed.
                dialog.close()
                callback(dialog)
            }
        }

        // Compared with the task motivation bundle, this one passes false as the second argument
        // and null where that one passes a button label; the text template gets competence.name.
        val bundle = CelebrationDialogParameterBundle(CompetenceCelebrationDialogFacade.DIALOG_ID_COMPETENCE_CELEBRATION,
                false,
                stringResolver.get("DIALOG_THERAPY_PLAN_COMPETENCE_CELEBRATION_TITLE"),
                stringResolver.get("DIALOG_THERAPY_PLAN_COMPETENCE_CELEBRATION_TEXT", competence.name),
                userManager.avatar,
                null)

        // The caller receives the dialog right away, before any continue click triggers the
        // callback.
        return celebrationDialogFactory.createDialogAndShow(view, actionListener, bundle)
    }


}

/*
 * Runs as the close handler of a celebration dialog and ignores the dialog it receives.
 */
package org.alvilio.kotlinnative.components.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle

// After the training celebration closes, shows the competence celebration if a competence was finished too.
internal class TherapyPlanHelperImplShowCelebrationDialogClosure(
    private val impl: TherapyPlanHelperImpl,
    private val result: TherapyPlanHelper.TrainingAndCompetenceFinishedResult,
    private val view: View,
    private val callback: () -> Unit
) : (Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) -> Unit {
    override fun invoke(p1: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
        if (result.competence != null) {
            // Here the callback runs only inside the competence dialog's completion lambda, so the
            // caller continues only after both dialogs are done.
            impl.competenceCelebrationDialogFacade.showCompetenceCelebrationDialog(view, result.competence) {
                callback()
            }
        } else {
            // No competence was finished, so the caller's callback runs at once.
            callback()
        }
    }
}

/*
 * Builds and shows the therapy plan instructions dialog and, when its positive button is pressed,
 * moves on to competence selection. The dialog text depends on the app configuration, while the
 * title and button label come from fixed string resources. The finished bundle goes to the dialog
 * factory, which creates the dialog, shows it on the presenter's view and returns it. The
 * presenter passed in is used twice: as the view's owner for display and as the source of the
 * navigation state.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.navigation.NavigationComponentState
import org.alvilio.kotlinnative.di.servicelocator.get

class TherapyPlanInstructionsDialogFacadeImpl(serviceLocator: ServiceLocator) : TherapyPlanInstructionsDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()

    private val stringResolver by serviceLocator.get<StringResolver>()

    private val componentNavigator by serviceLocator.get<ComponentNavigator>()

    private val appConfig by serviceLocator.get<AppConfig>()

    override fun showTherapyPlanInstructionsDialog(presenter: Presenter): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // The anonymous listener captures the presenter so the positive action can build the
        // navigation state from it. The base handler runs before navigating, so its behaviour is
        // kept.
        val dialogActionListener = object : AlvilioDialogActionListener() {
            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                super.onPositiveAction(dialog)
                componentNavigator.goToCompetenceSelection(NavigationComponentState(presenter))
            }
        }

        val dialogText = when {

            // Only these two app flags lead to a text, and both use the same resource key.
            appConfig.isPhoenixApp || appConfig.isSmartAssistEntzApp -> {
                stringResolver.get("DIALOG_THERAPY_PLAN_INSTRUCTIONS_TEXT_PHOENIX")
            }

            else -> {
                // Any other app configuration has no text, so this method throws for it instead of
                // showing a dialog.
                throw RuntimeException("dialog text not specified")
            }

        }

        // canDismiss is false, so the positive button, with its navigation, is the only action
        // defined for this dialog.
        val dialogParameterBundle = AlvilioDialogParameterBundle(
            dialogId = "DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS",
            canDismiss = false,
            title = stringResolver.get("DIALOG_THERAPY_PLAN_INSTRUCTIONS_TITLE"),
            text = dialogText,
            positiveButtonText = stringResolver.get("DIALOG_THERAPY_PLAN_INSTRUCTIONS_POSITIVE_BUTTON")
        )

        // Callers get back the dialog the factory created and showed, so they keep a handle to it.
        return alvilioDialogFactory.createDialogAndShow(
            presenter.view,
            dialogActionListener,
            dialogParameterBundle
        )

    }

}

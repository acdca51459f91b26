/*
 * Shows the abstinence motivation dialog and, on its positive action, navigates to the emergency
 * area with the RELAPSE anchor. The show method resolves three localized strings and builds a
 * parameter bundle with the motivation dialog identifier. It passes the bundle and the listener to
 * the dialog factory and returns the resulting dialog. No username or callbacks are involved, so
 * this dialog has no null-username precondition.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.motivation

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.navigation.NavigationComponentState

class AbstinenceMotivationDialogFacadeImpl(serviceLocator: ServiceLocator) : AbstinenceMotivationDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)

    private val stringResolver by serviceLocator.get(StringResolver::class)

    private val componentNavigator by serviceLocator.get(ComponentNavigator::class)

    override fun showAbstinenceMotivationDialog(
        view: View,
        presenter: Presenter
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // The listener captures the presenter the dialog was shown for, so the navigation below
        // starts from that same presenter.
        val actionListener = object : AlvilioDialogActionListener() {

            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                super.onPositiveAction(dialog)
                // Navigation runs after the base positive handling. It wraps the captured
                // presenter in a NavigationComponentState and passes that state together with the
                // RELAPSE anchor to the navigator.
                componentNavigator.goToEmergencyArea(NavigationComponentState(presenter),
                    EmergencyAreaPresenter.Anchor.RELAPSE)
            }
        }

        val title = stringResolver.get("DIALOG_ABSTINENCE_MOTIVATION_TITLE")
        val text = stringResolver.get("DIALOG_ABSTINENCE_MOTIVATION_TEXT")
        val positiveText = stringResolver.get("DIALOG_ABSTINENCE_MOTIVATION_POSITIVE_BUTTON")

        val parameterBundle = AlvilioDialogParameterBundle(
            AbstinenceMotivationDialogFacade.DIALOG_ID_ABSTINENCE_MOTIVATION,
            true,
            title,
            text,
            positiveText,
            null,
            null
        )

        return alvilioDialogFactory.createDialogAndShow(view, actionListener, parameterBundle)
    }
}

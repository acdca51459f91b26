/*
 * Shows an informational dialog saying competence selection is disabled, built from localized
 * strings through the Alvilio dialog factory. The factory and string resolver are obtained from
 * the service locator through property delegates. The listener is a plain instance with no
 * overrides, so the dialog keeps whatever default handling the listener base class provides.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class CompetenceSelectionDisabledDialogFacadeImpl(serviceLocator: ServiceLocator) : CompetenceSelectionDisabledDialogFacade {

    private val alvilioDialogFactory : AlvilioDialogFactory by serviceLocator.get()
    private val stringResolver : StringResolver by serviceLocator.get()

    override fun showCompetenceSelectionDisabledDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // No methods are overridden here, so no caller code runs on any button press.
        val actionListener = AlvilioDialogActionListener()

        // Title, text and positive button label are looked up by key; the last two arguments are
        // null, leaving those slots empty.
        val bundle = AlvilioDialogParameterBundle(CompetenceSelectionDisabledDialogFacade.DIALOG_ID_COMPETENCE_SELECTION_DISABLED,
                true,
                stringResolver.get("DIALOG_COMPETENCE_SELECTION_DISABLED_TITLE"),
                stringResolver.get("DIALOG_COMPETENCE_SELECTION_DISABLED_TEXT"),
                stringResolver.get("DIALOG_COMPETENCE_SELECTION_DISABLED_POSITIVE_BUTTON"),
                null,
                null)

        // Returns the dialog the factory created and showed, so the caller can keep a handle on
        // it.
        return alvilioDialogFactory.createDialogAndShow(view, actionListener, bundle)
    }

}

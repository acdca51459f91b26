/*
 * Builds and shows the last-competence warning dialog. It looks up three localized texts and puts
 * them, with the shared dialog id, into an AlvilioDialogParameterBundle. It then hands the view, a
 * newly created listener and the bundle to AlvilioDialogFactory, and returns whatever dialog the
 * factory produces.
 */
package org.alvilio.kotlinnative.dialogs.competenceselection

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver

class RemoveLastCompetenceWarningDialogFacadeImpl(serviceLocator: ServiceLocator)
    : RemoveLastCompetenceWarningDialogFacade {
    /**
     * Both collaborators come from the service locator through property delegates rather than
     * constructor parameters, so the locator must be able to supply them.
     */
    private val alvilioDialogFactory: AlvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)
    private val stringResolver: StringResolver by serviceLocator.get(StringResolver::class)


    override fun showRemoveLastCompetenceWarningDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        val listener = AlvilioDialogActionListener()
        // The texts are looked up by key on every call, not cached in fields.
        val bundle = AlvilioDialogParameterBundle(
            RemoveLastCompetenceWarningDialogFacade.DIALOG_ID_REMOVE_LAST_COMPETENCE_WARNING,
            true,
            stringResolver.get("DIALOG_REMOVE_LAST_COMPETENCE_WARNING_TITLE"),
                stringResolver.get("DIALOG_REMOVE_LAST_COMPETENCE_WARNING_TEXT"),
                stringResolver.get("DIALOG_REMOVE_LAST_COMPETENCE_WARNING_POSITIVE_BUTTON"),
            null,
            null)
        return alvilioDialogFactory.createDialogAndShow(view, listener, bundle)
    }
}

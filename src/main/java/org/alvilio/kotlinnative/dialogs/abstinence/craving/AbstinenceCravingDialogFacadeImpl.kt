/*
 * Shows the craving rating dialog and chains into the counter dialog. showAbstinenceCravingDialog
 * resolves the localized title, text and five rating labels, packs them into a non-dismissable
 * parameter bundle and hands it to the factory. A rating selection then runs through onRating.
 * There, a participant craving entry is stored for the date if none exists yet, the dialog is
 * closed, the caller's craving-close callback runs, and the counter dialog is opened for the same
 * date.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.craving

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogFacade
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.user.UserManager

class AbstinenceCravingDialogFacadeImpl(serviceLocator: ServiceLocator) : AbstinenceCravingDialogFacade {

    /**
     * All collaborators are obtained through property delegates from the service locator passed to
     * the constructor.
     */
    private val abstinenceCounterDialogFacade by serviceLocator.get(AbstinenceCounterDialogFacade::class)
    private val abstinenceCravingDialogFactory by serviceLocator.get(AbstinenceCravingDialogFactory::class)
    private val abstinenceCounterEntryDao by serviceLocator.get(AbstinenceCounterEntryDao::class)
    private val userManager by serviceLocator.get(UserManager::class)
    private val stringResolver by serviceLocator.get(StringResolver::class)

    override fun showAbstinenceCravingDialog(
        view: View,
        presenter: Presenter,
        date: String,
        abstinenceCravingDialogCloseCallback: () -> Unit,
        abstinenceCounterDialogCloseCallback: () -> Unit,
    ): Dialog<AbstinenceCravingDialogActionListener, AbstinenceCravingDialogParameterBundle> {
        // The anonymous listener captures view, presenter, date and both callbacks, so each dialog
        // shown gets its own listener bound to that call's arguments.
        val actionListener = object : AbstinenceCravingDialogActionListener() {
            override fun onRating(
                dialog: Dialog<AbstinenceCravingDialogActionListener, AbstinenceCravingDialogParameterBundle>,
                index: Int,
                value: String
            ) {
                // When an entry already exists for this date, nothing is written and its stored
                // craving stays unchanged. Only a missing entry is created, with the index as
                // craving and the counter fields left null.
                val abstinenceCounterEntry = abstinenceCounterEntryDao.getAbstinenceCounterEntryByParticipantForDate(date)
                if (abstinenceCounterEntry == null) {
                    abstinenceCounterEntryDao.insertAbstinenceCounterEntry(
                        AbstinenceCounterEntry(
                            createdBy = AbstinenceCounterEntry.CreatedByUserType.PARTICIPANT,
                            date = date,
                            cravingInputDateTime = DateTime.now(),
                            craving = index,
                            abstinenceCountType = null,
                            abstinenceCount = null,
                            abstinenceCountInputDateTime = null
                        )
                    )
                }
                // The dialog is closed and the craving callback runs before the counter dialog is
                // requested, so the counter dialog opens only after the craving dialog has gone.
                dialog.close()
                abstinenceCravingDialogCloseCallback()
                abstinenceCounterDialogFacade.showAbstinenceCounterDialog(
                    view = view,
                    presenter = presenter,
                    date = date,
                    abstinenceCounterDialogCloseCallback = abstinenceCounterDialogCloseCallback
                )
            }
        }
        // The username is asserted non-null with !!, so this throws when no username is set,
        // before any dialog is created.
        val title =
            stringResolver.get("DIALOG_ABSTINENCE_CRAVING_TITLE", userManager.username!!)
        val text = stringResolver.get("DIALOG_ABSTINENCE_CRAVING_TEXT")
        // The list order gives the option positions, from very low at 0 to very high at 4.
        // onRating stores the reported index, not the label text passed as value.
        val ratingOptions = listOf(
            stringResolver.get("DIALOG_ABSTINENCE_CRAVING_VALUE_VERY_LOW"),
            stringResolver.get("DIALOG_ABSTINENCE_CRAVING_VALUE_LOW"),
            stringResolver.get("DIALOG_ABSTINENCE_CRAVING_VALUE_MEDIUM"),
            stringResolver.get("DIALOG_ABSTINENCE_CRAVING_VALUE_HIGH"),
            stringResolver.get("DIALOG_ABSTINENCE_CRAVING_VALUE_VERY_HIGH")
        )
        // Setting canDismiss to false means the dialog is only meant to close through a rating
        // selection.
        val params = AbstinenceCravingDialogParameterBundle(
            dialogId = AbstinenceCravingDialogFacade.DIALOG_ID_ABSTINENCE_CRAVING,
            canDismiss = false,
            title = title,
            text = text,
            ratingOptions = ratingOptions
        )
        // The dialog is both created and shown here, and returned so the caller can hold a
        // reference to it.
        return abstinenceCravingDialogFactory.createDialogAndShow(view, actionListener, params)
    }


}

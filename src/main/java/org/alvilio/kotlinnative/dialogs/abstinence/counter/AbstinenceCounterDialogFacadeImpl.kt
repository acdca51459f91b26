/*
 * Shows the abstinence counter dialog for one date and turns each answer into a database update.
 * The anonymous listener captures the date, view, presenter and close callback; every button
 * writes through updateAbstinenceCounterEntry, then closes the dialog, then runs the callback.
 * After that, Yes opens the celebration dialog, No opens the motivation dialog and Save opens
 * nothing further. The dialog text depends on whether the participant has exactly one counter
 * entry.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.counter

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.abstinence.celebration.AbstinenceCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.motivation.AbstinenceMotivationDialogFacade
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class AbstinenceCounterDialogFacadeImpl(
        serviceLocator: ServiceLocator
) : AbstinenceCounterDialogFacade {

    private val abstinenceCounterDialogFactory: AbstinenceCounterDialogFactory by serviceLocator.get()
    private val abstinenceCounterEntryDao: AbstinenceCounterEntryDao by serviceLocator.get()
    private val userManager: UserManager by serviceLocator.get()
    private val stringResolver: StringResolver by serviceLocator.get()
    private val abstinenceMotivationDialogFacade: AbstinenceMotivationDialogFacade by serviceLocator.get()
    private val abstinenceCelebrationDialogFacade: AbstinenceCelebrationDialogFacade by serviceLocator.get()

    override fun showAbstinenceCounterDialog(
            view: View,
            presenter: Presenter,
            date: String,
            abstinenceCounterDialogCloseCallback: () -> Unit
    ): Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle> {
        val abstinenceCounterDialogActionListener = object : AbstinenceCounterDialogActionListener() {
            override fun onYesClicked(dialog: Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>) {
                // Yes records the date as abstinent with a count of 1. The write comes before
                // close and callback, so the caller already sees the stored value when it is
                // notified.
                updateAbstinenceCounterEntry(date, AbstinenceCounterEntry.AbstinenceCountType.ABSTINENT, 1)
                dialog.close()
                abstinenceCounterDialogCloseCallback()
                // The celebration dialog opens only after the counter dialog has been closed, on
                // the same view.
                abstinenceCelebrationDialogFacade.showAbstinenceCelebrationDialog(view)
            }

            override fun onNoClicked(dialog: Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>) {
                updateAbstinenceCounterEntry(date, AbstinenceCounterEntry.AbstinenceCountType.NOT_ABSTINENT, 1)
                dialog.close()
                abstinenceCounterDialogCloseCallback()
                // No opens the motivation dialog, which additionally needs the presenter.
                abstinenceMotivationDialogFacade.showAbstinenceMotivationDialog(view, presenter)
            }

            override fun onSaveClicked(
                    dialog: Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>,
                    number: Int
            ) {
                // Save stores the given number as an abstinent count and opens no follow-up
                // dialog.
                updateAbstinenceCounterEntry(date, AbstinenceCounterEntry.AbstinenceCountType.ABSTINENT, number)
                dialog.close()
                abstinenceCounterDialogCloseCallback()
            }
        }

        // Only exactly one entry counts as the first time: with a count of 1 the first-time text
        // is used and the flag is set, while with 0 or 2 entries the default text is used and the
        // flag is false.
        val isFirstTime = abstinenceCounterEntryDao.countEntriesByParticipant() == 1

        // The username is force-unwrapped into the title, so a null username throws before the
        // dialog is built.
        val abstinenceCounterDialogParameterBundle = AbstinenceCounterDialogParameterBundle(
                dialogId = AbstinenceCounterDialogFacade.DIALOG_ID_ABSTINENCE_COUNTER,
                canDismiss = false,
                title = stringResolver.get(
                        "DIALOG_ABSTINENCE_COUNTER_TITLE",
                        userManager.username!!
                ),
                text = stringResolver.get(if (isFirstTime) {
                    "DIALOG_ABSTINENCE_COUNTER_TEXT_FIRST_TIME"
                } else {
                    "DIALOG_ABSTINENCE_COUNTER_TEXT_DEFAULT"
                }),
                isFirstTime = isFirstTime
        )

        return abstinenceCounterDialogFactory.createDialogAndShow(
                view,
                abstinenceCounterDialogActionListener,
                abstinenceCounterDialogParameterBundle
        )
    }

    /**
     * Writes the answer only when a row for the date exists and its abstinenceCount is still null.
     * A missing row or an already counted date leaves the database unchanged, so a second answer
     * for the same date never overwrites the first. Each update is stamped with the current time.
     */
    private fun updateAbstinenceCounterEntry(
            date: String,
            type: AbstinenceCounterEntry.AbstinenceCountType,
            count: Int
    ) {
        val entry = abstinenceCounterEntryDao.getAbstinenceCounterEntryByParticipantForDate(date)
        if (entry != null && entry.abstinenceCount == null) {
            abstinenceCounterEntryDao.updateAbstinenceCounterEntry(
                    date,
                    type,
                    count,
                    DateTime.now()
            )
        }
    }
}

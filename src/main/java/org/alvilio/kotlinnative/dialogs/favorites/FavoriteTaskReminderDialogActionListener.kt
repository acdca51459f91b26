/*
 * Default handler for the reminder dialog's save and delete buttons, where both only close the
 * dialog. Subclasses override them to act on the chosen settings, then call super so the dialog
 * still closes.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.util.date.LocalTime

open class FavoriteTaskReminderDialogActionListener : DialogActionListener() {

    /**
     * Receives the picked time, the weekly-repeat flag and one flag per weekday, Monday to Sunday;
     * this base version ignores them all.
     */
    open fun onSaveClicked(
            dialog: Dialog<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>,
            reminderTime: LocalTime,
            reminderRepeatWeekly: Boolean,

            reminderActiveOnMonday: Boolean,
            reminderActiveOnTuesday: Boolean,
            reminderActiveOnWednesday: Boolean,
            reminderActiveOnThursday: Boolean,
            reminderActiveOnFriday: Boolean,
            reminderActiveOnSaturday: Boolean,
            reminderActiveOnSunday: Boolean,
    ) {
        dialog.close()
    }


    open fun onDeleteClicked(
            dialog: Dialog<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>
    ) {
        dialog.close()
    }
}

/*
 * Lets the user set a reminder time and the weekdays a favorite task's reminder applies to.
 * doInitialize loads the bundle's hour, minute, seven day flags and repeatWeekly into
 * reminderTimePicker. Save reads the picker's current values back and hands them to the listener
 * as a LocalTime plus flags, while delete passes only the dialog. The two calls order their
 * arguments differently, with repeatWeekly last in initialize and second in onSaveClicked, so any
 * edit must keep each value in its own slot.
 */
package org.alvilio.android.dialogs.favorites

import android.content.Context
import kotlinx.android.synthetic.main.dialog_reminder.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.dialogs.AbstractDialogView
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogActionListener
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogView
import org.alvilio.kotlinnative.util.date.LocalTime

@EViewGroup(R.layout.dialog_reminder)
open class FavoriteTaskReminderDialogViewImpl(context: Context) : AbstractDialogView<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>(context), FavoriteTaskReminderDialogView {

    override fun doInitialize() {

        // UI beautification purposes
        deleteButton.paint.isUnderlineText = true

        // The arguments are positional: hour, minute, then Monday through Sunday, then
        // repeatWeekly.
        reminderTimePicker.initialize(parameterBundle.hour,
                parameterBundle.minute,
                parameterBundle.activeOnMonday,
                parameterBundle.activeOnTuesday,
                parameterBundle.activeOnWednesday,
                parameterBundle.activeOnThursday,
                parameterBundle.activeOnFriday,
                parameterBundle.activeOnSaturday,
                parameterBundle.activeOnSunday,
                parameterBundle.repeatWeekly)
    }

    /**
     * The picker and both buttons are toggled together, so no input stays editable while the
     * others are disabled.
     */
    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        reminderTimePicker.isEnabled = enabled
        saveButton.isEnabled = enabled
        deleteButton.isEnabled = enabled
    }

    @Click(R.id.saveButton)
    fun saveButtonClicked() {
        // The values come from the picker at click time, not from the bundle, so the user's edits
        // are the ones saved; for example, hour 7 and minute 30 become LocalTime(7, 30).
        actionListener.onSaveClicked(dialog,
                LocalTime(reminderTimePicker.hour, reminderTimePicker.minute),
                reminderTimePicker.repeatWeekly,
                reminderTimePicker.activeOnMonday,
                reminderTimePicker.activeOnTuesday,
                reminderTimePicker.activeOnWednesday,
                reminderTimePicker.activeOnThursday,
                reminderTimePicker.activeOnFriday,
                reminderTimePicker.activeOnSaturday,
                reminderTimePicker.activeOnSunday
        )
    }

    @Click(R.id.deleteButton)
    fun deleteButtonClicked() {
        actionListener.onDeleteClicked(dialog)
    }
}

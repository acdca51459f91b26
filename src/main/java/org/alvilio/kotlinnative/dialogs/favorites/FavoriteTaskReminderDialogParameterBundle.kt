/*
 * Carries the reminder dialog's starting values: the time as separate hour and minute, seven
 * weekday flags and the weekly-repeat flag. dialogId, canDismiss and title pass straight to the
 * base bundle.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

class FavoriteTaskReminderDialogParameterBundle(
        dialogId: String,
        canDismiss: Boolean,
        title: String,

        val hour: Int,
        val minute: Int,
        val activeOnMonday: Boolean,
        val activeOnTuesday: Boolean,
        val activeOnWednesday: Boolean,
        val activeOnThursday: Boolean,
        val activeOnFriday: Boolean,
        val activeOnSaturday: Boolean,
        val activeOnSunday: Boolean,
        val repeatWeekly: Boolean
) : DialogParameterBundle(
        dialogId,
        canDismiss,
        title
)

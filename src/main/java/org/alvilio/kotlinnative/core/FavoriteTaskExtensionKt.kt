/*
 * Helpers that read a FavoriteTask's per-weekday reminder flags, which are nullable Booleans where
 * null counts as off.
 */
@file:JvmName("FavoriteTaskExtensionKt")

package org.alvilio.kotlinnative.core

import com.soywiz.klock.DayOfWeek

import org.alvilio.kotlinnative.model.database.FavoriteTask

/**
 * True only when a time is set and at least one weekday flag is true; a set time with every flag
 * null or false gives false.
 */
val FavoriteTask.isReminderNotificationActive
    get() = reminderTime != null &&
        (reminderActiveOnMonday == true ||
        reminderActiveOnTuesday == true ||
        reminderActiveOnWednesday == true ||
        reminderActiveOnThursday == true ||
        reminderActiveOnFriday == true ||
        reminderActiveOnSaturday == true ||
        reminderActiveOnSunday == true)

/**
 * True only when the flag for the given day is true; reminderTime is not checked here.
 */
fun FavoriteTask.isActiveOnDayOfWeek(dayOfWeek: DayOfWeek): Boolean {
    return (reminderActiveOnMonday == true && dayOfWeek == DayOfWeek.Monday) ||
            (reminderActiveOnTuesday == true && dayOfWeek == DayOfWeek.Tuesday) ||
            (reminderActiveOnWednesday == true && dayOfWeek == DayOfWeek.Wednesday) ||
            (reminderActiveOnThursday == true && dayOfWeek == DayOfWeek.Thursday) ||
            (reminderActiveOnFriday == true && dayOfWeek == DayOfWeek.Friday) ||
            (reminderActiveOnSaturday == true && dayOfWeek == DayOfWeek.Saturday) ||
            (reminderActiveOnSunday == true && dayOfWeek == DayOfWeek.Sunday)
}

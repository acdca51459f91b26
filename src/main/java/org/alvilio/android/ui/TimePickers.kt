/*
 * Sets and reads a TimePicker's hour and minute through the hour and minute properties on API 23
 * (M) and later, and through the deprecated currentHour and currentMinute below that; the
 * suppression covers those older calls.
 */
package org.alvilio.android.ui

import android.os.Build
import android.widget.TimePicker

@Suppress("DEPRECATION")
fun TimePicker.setTimeWithCompatibilityCheck(hour: Int, minute: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.hour = hour
        this.minute = minute
    } else {
        currentHour = hour
        currentMinute = minute
    }
}

@Suppress("DEPRECATION")
fun TimePicker.getHourWithCompatibilityCheck(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) hour else currentHour

@Suppress("DEPRECATION")
fun TimePicker.getMinuteWithCompatibilityCheck(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) minute else currentMinute

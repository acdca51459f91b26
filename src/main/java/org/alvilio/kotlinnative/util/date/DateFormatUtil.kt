package org.alvilio.kotlinnative.util.date

import com.soywiz.klock.DateTime

/**
 * Contract for custom-pattern date formatting and for writing and reading HTTP header dates.
 */
interface DateFormatUtil {
    fun formatDateTime(format: String, dateTime: DateTime): String
    fun formatDateTimeForHttpHeader(dateTime: DateTime): String
    fun parseDateTimeForHttpHeader(text: String): DateTime
}

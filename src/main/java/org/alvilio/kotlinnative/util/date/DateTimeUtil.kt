package org.alvilio.kotlinnative.util.date

import com.soywiz.klock.DateTime

interface DateTimeUtil {
    /**
     * Strip time part of dateTime (set to 00:00.000)
     *
     */
    fun convertDateTimeToDate(dateTime: DateTime): DateTime

    /**
     * Convert a utc DateTime to a local DateTime.
     *
     * @param dateTime -> input in utc time
     */
    fun convertDateTimeUtcToDateTimeLocal(dateTime: DateTime): DateTime

    /**
     * Convert a DateTime in local time to a utc DateTime.
     *
     * @param dateTime -> input in local time
     */
    fun convertDateLocalToDateUtc(dateTime: DateTime): DateTime

    fun isTimestampAfterStartOfAlvilioDay(dateTime: DateTime): Boolean

    fun isTimestampBeforeStartOfAlvilioDay(dateTime: DateTime): Boolean

    fun getDateTimeWithLocalTime(dateTime: DateTime, localTime: LocalTime): DateTime
}

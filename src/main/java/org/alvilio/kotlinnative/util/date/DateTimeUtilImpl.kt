/*
 * Shifts klock DateTime values between UTC and local wall-clock time by the local zone offset, and
 * compares local time of day against a day-start hour and minute from ApplicationUtil. The
 * comparisons and getDateTimeWithLocalTime first shift UTC input to local;
 * getDateTimeWithLocalTime then rebuilds that local date at the given time and shifts it back to
 * UTC.
 */
package org.alvilio.kotlinnative.util.date

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import org.alvilio.kotlinnative.di.servicelocator.get

class DateTimeUtilImpl(serviceLocator: ServiceLocator) : DateTimeUtil {

    private val applicationUtil: ApplicationUtil by serviceLocator.get()

    override fun convertDateTimeToDate(dateTime: DateTime): DateTime {
        return DateTime(dateTime.year, dateTime.month, dateTime.dayOfMonth, 0, 0, 0, 0)
    }

    override fun convertDateTimeUtcToDateTimeLocal(dateTime: DateTime): DateTime {
        return dateTime + dateTime.local.offset.time
    }

    override fun convertDateLocalToDateUtc(dateTime: DateTime): DateTime {
        // The offset is looked up at the approximate UTC instant rather than at the local value
        // itself, so it is the offset of the instant being produced; for example, local 10:00 with
        // offset +2h gives 08:00.
        return dateTime - (dateTime - dateTime.local.offset.time).local.offset.time
    }

    override fun isTimestampAfterStartOfAlvilioDay(dateTime: DateTime): Boolean {
        val localDateTime = convertDateTimeUtcToDateTimeLocal(dateTime)
        val hour = localDateTime.hours
        val min = localDateTime.minutes
        val startOfAlvilioDayHour = applicationUtil.getStartOfAlvilioDayHours()
        val startOfAlvilioDayMin = applicationUtil.getStartOfAlvilioDayMinutes()

        // With a day start of 04:30, local 04:29 gives false and 04:30 gives true;
        // isTimestampBeforeStartOfAlvilioDay returns the exact opposite.
        return hour > startOfAlvilioDayHour
                || (hour == startOfAlvilioDayHour && min >= startOfAlvilioDayMin)
    }

    override fun isTimestampBeforeStartOfAlvilioDay(dateTime: DateTime): Boolean {
        val localDateTime = convertDateTimeUtcToDateTimeLocal(dateTime)
        val hour = localDateTime.hours
        val min = localDateTime.minutes
        val startOfAlvilioDayHour = applicationUtil.getStartOfAlvilioDayHours()
        val startOfAlvilioDayMin = applicationUtil.getStartOfAlvilioDayMinutes()

        return hour < startOfAlvilioDayHour
                || (hour == startOfAlvilioDayHour && min < startOfAlvilioDayMin)
    }

    override fun getDateTimeWithLocalTime(dateTime: DateTime, localTime: LocalTime): DateTime {
        val date = convertDateTimeUtcToDateTimeLocal(dateTime)

        return convertDateLocalToDateUtc(
            DateTime(date.year, date.month, date.dayOfMonth, localTime.hour, localTime.minute, 0, 0)
        )
    }

}

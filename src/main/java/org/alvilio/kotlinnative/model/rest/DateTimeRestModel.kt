/*
 * Wraps a Unix-millisecond timestamp for serialization, converting to and from klock DateTime and
 * ordering instances by that number.
 */
package org.alvilio.kotlinnative.model.rest

import com.soywiz.klock.DateTime

import kotlinx.serialization.Serializable

import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

@Serializable(DateTimeRestModelSerializer::class)
data class DateTimeRestModel(
    val dateTimeAsLong: Long
): Comparable<DateTimeRestModel> {

    constructor(dateTime: DateTime) : this(dateTime.unixMillisLong)

    fun get(): DateTime {
        // fromUnix reads the Long as milliseconds, so it reverses the secondary constructor.
        return DateTime.fromUnix(dateTimeAsLong)
    }

    companion object;

    override fun compareTo(other: DateTimeRestModel): Int {
        // Compares directly rather than subtracting, so extreme values cannot overflow.
        return if(this.dateTimeAsLong < other.dateTimeAsLong) -1
        else if (this.dateTimeAsLong == other.dateTimeAsLong) 0
        else 1
    }
}

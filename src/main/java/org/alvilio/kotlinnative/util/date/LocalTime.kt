package org.alvilio.kotlinnative.util.date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.LocalTimeSerializer

/**
 * Hour-and-minute value serialized through LocalTimeSerializer and read from colon-separated text
 * by parse.
 */
@Serializable(with = LocalTimeSerializer::class)
data class LocalTime(val hour: Int, val minute: Int) {

	override fun toString(): String {
		// Parts are not zero-padded, so LocalTime(9, 5) prints "9:5".
		return "$hour:$minute"
	}

	companion object {
		fun parse(text: String): LocalTime {
			// Uses the first two colon-separated parts; missing or non-numeric parts throw, and
			// extra parts are ignored.
			val hours = text.split(':')[0].toInt()
			val minutes = text.split(':')[1].toInt()
			return LocalTime(hours, minutes)
		}
	}
}

package org.alvilio.kotlinnative.util.date

import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.klock.KlockLocale
import com.soywiz.klock.locale.german
import com.soywiz.klock.parse

/**
 * Implements DateFormatUtil with klock, using German locale and local time for general formatting
 * and one fixed GMT pattern for HTTP headers.
 */
class DateFormatUtilImpl : DateFormatUtil {

	private val HTTP_HEADER_FORMAT = DateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'")

	override fun formatDateTime(format: String, dateTime: DateTime): String {
		// Converts to the local zone first, so HH shows local hours.
		return DateFormat(format).withLocale(KlockLocale.german).format(dateTime.local)
	}

	override fun formatDateTimeForHttpHeader(dateTime: DateTime): String {
		// localUnadjusted keeps the UTC clock values, matching the literal GMT suffix.
		return HTTP_HEADER_FORMAT.format(dateTime.localUnadjusted)
	}

	override fun parseDateTimeForHttpHeader(text: String): DateTime {
		return HTTP_HEADER_FORMAT.parse(text).utc
	}
}

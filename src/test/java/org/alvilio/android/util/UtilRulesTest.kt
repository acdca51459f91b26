/*
 * Checks two rules through instances taken from the test's service locator. The first is
 * new-password validation, which returns a localized message string for a refused pair and null
 * for an accepted one. The second is the 4:30 local-time start of the day that timestamps are
 * tested against, including how that boundary moves in UTC when daylight-saving time changes.
 */
package org.alvilio.android.util

import com.soywiz.klock.DateTime
import org.alvilio.android.AppTest
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.util.date.DateTimeUtil
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.kotlinnative.util.password.PasswordUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

/** Rules the jobs rest on: new passwords (login, set, change) and the start of the Alvilio day (reminders, daily dialogs). */
class UtilRulesTest : AppTest() {

    @Test
    fun newPasswordsMustMatchAndHaveEightCharacters() {
        val passwordUtil = serviceLocator.getValue(PasswordUtil::class)
        val strings = serviceLocator.getValue(StringResolver::class)
        // Both strings have nine characters, so only their differing last character can cause the
        // mismatch message.
        assertEquals(strings.get("PASSWORD_INVALID_PASSWORDS_DO_NOT_MATCH"), passwordUtil.validateNewPassword("geheim123", "geheim124"))
        assertEquals(strings.get("PASSWORD_INVALID_PASSWORD_EMPTY"), passwordUtil.validateNewPassword("", ""))
        // Seven characters are refused and the eight-character pair on the next line is accepted,
        // so exactly 8 characters is the inclusive minimum.
        assertEquals(strings.get("PASSWORD_INVALID_PASSWORD_LESS_THAN_8_CHARACTERS"), passwordUtil.validateNewPassword("geheim1", "geheim1"))
        assertNull(passwordUtil.validateNewPassword("geheim12", "geheim12"))
    }

    @Test
    fun theAlvilioDayStartsAtHalfPastFourLocalTime() {
        val dateTimeUtil = serviceLocator.getValue(DateTimeUtil::class)
        val justBefore = dateTimeUtil.getDateTimeWithLocalTime(DateTime.now(), LocalTime(4, 29))
        val atStart = dateTimeUtil.getDateTimeWithLocalTime(DateTime.now(), LocalTime(4, 30))
        assertTrue(dateTimeUtil.isTimestampBeforeStartOfAlvilioDay(justBefore))
        assertFalse(dateTimeUtil.isTimestampAfterStartOfAlvilioDay(justBefore))
        // 4:30 itself counts as after the start and not before it, so the boundary minute belongs
        // to the new day and 4:29 is the last minute before it.
        assertTrue(dateTimeUtil.isTimestampAfterStartOfAlvilioDay(atStart))
        assertFalse(dateTimeUtil.isTimestampBeforeStartOfAlvilioDay(atStart))

        // a date on the other side of a daylight-saving change has its own offset (Berlin: UTC+2 in July, UTC+1 in January)
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        // 2:45 UTC is 4:45 in Berlin summer time (UTC+2), which is after 4:30. On the next line,
        // 3:15 UTC in January is 4:15 (UTC+1), which is before it. The same UTC time can therefore
        // fall on either side depending on the season.
        assertTrue(dateTimeUtil.isTimestampAfterStartOfAlvilioDay(DateTime(2026, 7, 1, 2, 45)))
        assertTrue(dateTimeUtil.isTimestampBeforeStartOfAlvilioDay(DateTime(2026, 1, 15, 3, 15)))
        // The test expects the wall time 4:30 on the timestamp's date, converted back to UTC
        // whatever the input hour: 4:30 − 2 h gives 2:30 in July, and 4:30 − 1 h gives 3:30 in
        // January.
        assertEquals(DateTime(2026, 7, 1, 2, 30), dateTimeUtil.getDateTimeWithLocalTime(DateTime(2026, 7, 1, 12, 0), LocalTime(4, 30)))
        assertEquals(DateTime(2026, 1, 15, 3, 30), dateTimeUtil.getDateTimeWithLocalTime(DateTime(2026, 1, 15, 12, 0), LocalTime(4, 30)))
    }
}

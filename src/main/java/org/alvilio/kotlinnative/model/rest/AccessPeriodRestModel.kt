/*
 * Models an access period exchanged over REST; the three date-time fields are encoded through
 * DateTimeRestModelSerializer, and the nullable fields hold optional day limits, warnings and
 * messages.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * No property has a default, so decoding requires every key, including the nullable ones, to be
 * present.
 */
@Serializable
data class AccessPeriodRestModel(
        @Serializable(DateTimeRestModelSerializer::class)
        val accessibleFrom: DateTimeRestModel,
        @Serializable(DateTimeRestModelSerializer::class)
        val accessibleUntil: DateTimeRestModel,
        val restrictedToDays: Int?,
        val restrictedToDaysStart: RestrictedToDaysStart?,
        val endingWarningHoursBeforeEnded: Int?,
        val endingWarningMessage: String?,
        val endedMessage: String?,
        @Serializable(DateTimeRestModelSerializer::class)
        val firstUsageInAccessPeriod: DateTimeRestModel?) {
    /**
     * Encoded by constant name, FirstUsage or Activation.
     */
    enum class RestrictedToDaysStart {
        FirstUsage, Activation
    }
}

/*
 * Holds a project group's name, key, access periods and feature flags as a kotlinx.serialization
 * model for REST JSON.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProjectGroupRestModel(
    val name: String = "",
    val key: String = "",
    @SerialName("active")
    val isActive: Boolean = false,
    val accessPeriods: List<AccessPeriodRestModel> = emptyList(),
    @SerialName("sleepTrackerSupportEnabled")
    val isSleepTrackerSupportEnabled: Boolean = false,
    @SerialName("trackerOnlyApp")
    val isTrackerOnlyApp: Boolean = false,
    @SerialName("chatModuleEnabled")
    val isChatModuleEnabled: Boolean = false,
    @SerialName("chatModuleTimingEnabled")
    val isChatModuleTimingEnabled: Boolean = false,
    @SerialName("appointmentViewEnabled")
    val isAppointmentViewEnabled: Boolean = false,
    @SerialName("gamificationDeactivated")
    val isGamificationDeactivated: Boolean = false
)

/*
 * Pairs fetched emergency contacts with the last-modified time returned alongside them.
 */
package org.alvilio.kotlinnative.rest

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel

data class GetEmergencyContactsResult(val emergencyContacts: List<EmergencyContactRestModel>, val lastModified: DateTime)

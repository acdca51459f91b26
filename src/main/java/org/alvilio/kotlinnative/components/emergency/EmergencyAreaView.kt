/*
 * Declares the emergency screen's operations: setup, redrawing the contact list, showing an
 * emergency task entry's photo (null allowed), and hiding the task.
 */
package org.alvilio.kotlinnative.components.emergency

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

interface EmergencyAreaView : View {
    fun initialize()

    fun refreshEmergencyContacts(emergencyContacts: List<EmergencyContact>)

    fun refreshEmergencyTaskPhoto(emergencyTaskHistoryEntry: TaskHistoryEntry?)

    fun hideEmergencyAreaTask()
}

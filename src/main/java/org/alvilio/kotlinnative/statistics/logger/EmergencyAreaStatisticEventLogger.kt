/*
 * Records creation, update, deletion and calling of emergency contacts for the EmergencyArea
 * module. Every method is a participant action. Besides the event and initiator, each one passes a
 * data string built by formatEmergencyContactEventData from the contact's uuid and name, so all
 * four events share one data layout.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class EmergencyAreaStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<EmergencyAreaStatisticEventLogger.Component>(
        serviceLocator, StatisticModule.EmergencyArea, component
    ) {

    enum class Component {
        EmergencyAreaComponent
    }

    private enum class Event {
        EmergencyContactCreated,
        EmergencyContactUpdated,
        EmergencyContactDeleted,
        EmergencyContactCalled
    }

    //  Event.EmergencyContactCreated
    fun logEmergencyContactCreated(emergencyContactUuid: String, emergencyContactName: String) {
        // The uuid and name are joined into a single string because log takes the extra data as
        // one String argument.
        log(
            Event.EmergencyContactCreated,
            Initiator.PARTICIPANT,
            formatEmergencyContactEventData(emergencyContactUuid, emergencyContactName)
        )
    }

    //  Event.EmergencyContactUpdated
    fun logEmergencyContactUpdated(emergencyContactUuid: String, emergencyContactName: String) {
        log(
            Event.EmergencyContactUpdated,
            Initiator.PARTICIPANT,
            formatEmergencyContactEventData(emergencyContactUuid, emergencyContactName)
        )
    }

    //  Event.EmergencyContactDeleted
    fun logEmergencyContactDeleted(emergencyContactUuid: String, emergencyContactName: String) {
        log(
            Event.EmergencyContactDeleted,
            Initiator.PARTICIPANT,
            formatEmergencyContactEventData(emergencyContactUuid, emergencyContactName)
        )
    }

    //  Event.EmergencyContactCalled
    fun logEmergencyContactCalled(emergencyContactUuid: String, emergencyContactName: String) {
        // Calling a contact is logged the same way as the edits, with PARTICIPANT and the
        // uuid;name data.
        log(
            Event.EmergencyContactCalled,
            Initiator.PARTICIPANT,
            formatEmergencyContactEventData(emergencyContactUuid, emergencyContactName)
        )
    }

    /**
     * Joins uuid and name with a semicolon and no spaces, e.g. uuid "c-17" and name "Home" give
     * "c-17;Home". If the name itself contains a semicolon, the result holds more than one
     * separator.
     */
    private fun formatEmergencyContactEventData(emergencyContactUuid: String, emergencyContactName: String): String {
        return "${emergencyContactUuid};${emergencyContactName}"
    }

}

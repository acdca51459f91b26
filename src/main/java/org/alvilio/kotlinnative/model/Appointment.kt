/*
 * Namespace for the appointment Type enum, whose only constant is CALL.
 */
package org.alvilio.kotlinnative.model

class Appointment {
    enum class Type {
        CALL
    }
}

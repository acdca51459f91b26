/*
 * Marker interface with no members, implemented by ConversationMessage and EmergencyContact.
 */
package org.alvilio.kotlinnative.model.database

interface DatabaseModel

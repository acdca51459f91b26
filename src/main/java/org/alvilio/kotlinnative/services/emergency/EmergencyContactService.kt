package org.alvilio.kotlinnative.services.emergency

import org.alvilio.kotlinnative.services.FetchService

/**
 * Retrieves the participant's emergency contacts from the backend.
 */
interface EmergencyContactService : FetchService<EmergencyContactFetchDataResult>

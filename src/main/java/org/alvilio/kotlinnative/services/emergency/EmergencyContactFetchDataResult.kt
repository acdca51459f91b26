package org.alvilio.kotlinnative.services.emergency

import org.alvilio.kotlinnative.services.FetchDataResult

/**
 * Result of an [EmergencyContactService] fetch.
 */
class EmergencyContactFetchDataResult(result: Result) : FetchDataResult(result)

package org.alvilio.kotlinnative.services.followup

import org.alvilio.kotlinnative.services.FetchDataResult

/**
 * Result of a [FollowUpActionService] fetch.
 *
 * @param newFollowUpActionFetched true if an active follow-up action was fetched that was not stored before.
 */
class FollowUpActionFetchDataResult(
    result: Result,
    val newFollowUpActionFetched: Boolean = false
) : FetchDataResult(result)

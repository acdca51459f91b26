package org.alvilio.kotlinnative.services.followup

import org.alvilio.kotlinnative.services.FetchService

/**
 * Retrieves the participant's follow-up actions and their steps from the backend.
 */
interface FollowUpActionService : FetchService<FollowUpActionFetchDataResult>

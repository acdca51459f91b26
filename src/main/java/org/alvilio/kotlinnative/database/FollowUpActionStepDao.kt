/*
 * Declares access to follow-up action steps: the most recent step of one type for an action, and a
 * full-table replacement.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.model.database.FollowUpActionStep

interface FollowUpActionStepDao {
    fun getLastFollowUpActionStepByType(
        followUpActionUuid: String,
        type: FollowUpActionStep.Type
    ): FollowUpActionStep?
    fun clearTableAndInsertAll(followUpActionSteps: List<FollowUpActionStep>)
}

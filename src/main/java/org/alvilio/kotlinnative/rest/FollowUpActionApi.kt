/*
 * Remote API for follow-up actions: fetch them with an optional last-updated time that defaults to
 * null, or mark one step type of an action as checked, getting a nullable model back.
 */
package org.alvilio.kotlinnative.rest

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.alvilio.kotlinnative.model.rest.FollowUpActionRestModel

interface FollowUpActionApi {
    suspend fun getFollowUpActions(lastUpdatedAt: DateTime? = null): List<FollowUpActionRestModel>
    suspend fun setFollowUpActionChecked(
        followUpActionUuid: String,
        type: FollowUpActionStep.Type
    ): FollowUpActionRestModel?
}

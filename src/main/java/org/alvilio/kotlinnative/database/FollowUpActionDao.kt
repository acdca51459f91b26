/*
 * Declares read and replace operations for follow-up actions: a lookup by UUID, an active-only
 * list, a full list and a whole-table replacement.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.model.database.FollowUpAction

interface FollowUpActionDao {
    fun getFollowUpActionByUuid(followUpActionUuid: String): FollowUpAction
    fun getActiveFollowUpActions(): List<FollowUpAction>
    fun getFollowUpActions(): List<FollowUpAction>
    fun clearTableAndInsert(followUpActions: List<FollowUpAction>)
}

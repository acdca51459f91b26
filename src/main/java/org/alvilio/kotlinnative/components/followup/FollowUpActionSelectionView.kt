/*
 * View contract for the selection screen: it is set up once and then redrawn with each reloaded
 * list.
 */
package org.alvilio.kotlinnative.components.followup

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.FollowUpAction

interface FollowUpActionSelectionView : View {
    fun initialize()
    fun refresh(followUpActions: List<FollowUpAction>)
}

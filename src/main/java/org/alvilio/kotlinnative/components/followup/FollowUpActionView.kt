/*
 * View contract for a single follow-up action: it is set up with the step types, redrawn with the
 * action, and its input fields can be switched on and off.
 */
package org.alvilio.kotlinnative.components.followup

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.alvilio.kotlinnative.model.database.FollowUpActionStep

interface FollowUpActionView : View {
    fun initialize(followUpActionSteps: List<FollowUpActionStep.Type>)
    fun refresh(followUpAction: FollowUpAction)
    fun setInputFieldsEnabled(enabled: Boolean)
}

/*
 * Lists the calls the coach task presenter makes on its screen: setup, visibility toggles and list
 * refresh.
 */
package org.alvilio.kotlinnative.components.coachtasks

import org.alvilio.kotlinnative.components.View

interface CoachTasksView : View {
    fun initialize()
    fun showCoachTasks(show: Boolean)
    fun showCoachTasksEmptyHint(show: Boolean)
    fun refreshCoachTasks(coachTasks: List<CoachTaskItemContainer>)
}

/*
 * Declares the display operations a dashboard screen offers beyond View: setting up actions and
 * profile, showing training progress or completion, refreshing actions and toggling one button.
 */
package org.alvilio.kotlinnative.components.dashboard

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.Avatar
import org.alvilio.kotlinnative.model.DashboardAction
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training

interface DashboardView : View {
    fun initializeDashboardActions(dashboardActions: List<DashboardAction>, numberOfColumns: Int)
    fun initializeProfile(avatar: Avatar, username: String)
    fun showTrainingCard(
            isVeryFirstTraining: Boolean,
            competenceName: String,
            competenceDescription: String,
            trainingTitleText: String,
            trainingProgressPercentage: Double
    )
    /**
     * Every argument is nullable, so an implementation has to cope with any of them being absent.
     */
    fun showTrainingFinished(trainingFinished: Training?, nextTrainingSuggestion: Training?, nextCompetenceSuggestion: Competence?)
    fun refreshDashboardActions()
    fun showEmergencyAreaButton(show: Boolean)
}

/*
 * Receives the active competences and the base-competence flag so it can render their locked
 * state.
 */
package org.alvilio.kotlinnative.components.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.content.Competence

interface TherapyPlanView: View {
    fun refreshCompetences(competences: List<Competence>, baseCompetencesResolved: Boolean)
}

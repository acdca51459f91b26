/*
 * Contract the presenter uses to hand the loaded competences to the screen on creation.
 */
package org.alvilio.kotlinnative.components.competenceselection

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.content.Competence

interface CompetenceSelectionView: View {
    fun initializeCompetences(competences: List<Competence>)
}

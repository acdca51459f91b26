/*
 * Casts each compared value to Competence and orders the values by order using compareValues, for
 * use when sorting active competences.
 */
package org.alvilio.kotlinnative.components.therapyplan

import org.alvilio.kotlinnative.model.database.content.Competence

// Sorts competences by their order value.
class TherapyPlanHelperImplDoUpdateActiveCompetencesInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Competence).order, (o2 as Competence).order)
    }
}

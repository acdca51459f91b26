/*
 * Holds one competence with its order, visibility flags, trainings and story, for kotlinx
 * serialization.
 */
package org.alvilio.kotlinnative.model.rest.content

import kotlinx.serialization.Serializable

@Serializable
class CompetenceRestModel(
    val uuid: String,
    val name: String,
    val description: String,
    val imageKey: String,
    val order: Int,
    val isBaseCompetence: Boolean,
    val isHiddenCompetence: Boolean,
    val trainings: List<TrainingRestModel>,
    val story: StoryRestModel
) {
    /**
     * Empty, so that extensions can be called on the class name.
     */
    companion object;
}

/*
 * Carries a training that kotlinx.serialization maps to and from REST data: its uuid, name,
 * description, order, base-training flag and tasks.
 */
package org.alvilio.kotlinnative.model.rest.content

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.rest.content.task.TaskRestModel
import org.alvilio.kotlinnative.rest.serializer.TaskRestModelSerializer

/**
 * Each task in the list is read and written by TaskRestModelSerializer, not by a generated
 * serializer.
 */
@Serializable
class TrainingRestModel(
    val uuid: String,
    val name: String,
    val description: String,
    val order: Int,
    val isBaseTraining: Boolean,
    val tasks: List<@Serializable(with = TaskRestModelSerializer::class) TaskRestModel>
)

/*
 * Defines a kotlinx-serializable REST form of a follow-up action step, reusing the database
 * model's Type enum for its type field.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * executedAt is encoded through DateTimeRestModelSerializer, while the other fields use their
 * default serializers.
 */
@Serializable
data class FollowUpActionStepRestModel(
    val uuid: String,
    val type: FollowUpActionStep.Type,
    val executingUserUuid: String,
    @Serializable(with = DateTimeRestModelSerializer::class)
    val executedAt: DateTimeRestModel,
    val checked: Boolean
)

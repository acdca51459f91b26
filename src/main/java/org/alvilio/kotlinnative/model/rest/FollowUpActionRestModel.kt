package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * Serialized with kotlinx.serialization; both timestamps go through DateTimeRestModelSerializer,
 * and a null updatedAt is allowed, while the nested steps use their own model's serializer.
 */
@Serializable
data class FollowUpActionRestModel(
        val uuid: String,
        val name: String,
        val type: String?,
        val active: Boolean,
        val street: String?,
        val postalCode: String?,
        val city: String?,
        val phoneNumber: String?,
        val website: String?,
        @Serializable(DateTimeRestModelSerializer::class)
        val createdAt: DateTimeRestModel,
        @Serializable(DateTimeRestModelSerializer::class)
        val updatedAt: DateTimeRestModel?,
        val steps: List<FollowUpActionStepRestModel>
    ) {
    /**
     * An empty companion still gives a receiver for extension functions written as
     * FollowUpActionRestModel.Companion members.
     */
    companion object {}
}

package org.alvilio.kotlinnative.model.rest.content.contentblock

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.rest.serializer.ContentBlockRestModelSerializer

@Serializable(with = ContentBlockRestModelSerializer::class)
abstract class ContentBlockRestModel(
    val uuid: String,
    val type: ContentBlock.Type,
    val order: Int
) {
    companion object {
        fun serializer(): KSerializer<ContentBlockRestModel> = ContentBlockRestModelSerializer
    }
}

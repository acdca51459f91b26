/*
 * Carries a story that kotlinx.serialization maps to and from REST data: its uuid, name, content
 * blocks and continue-button text.
 */
package org.alvilio.kotlinnative.model.rest.content

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.rest.content.contentblock.ContentBlockRestModel
import org.alvilio.kotlinnative.rest.serializer.ContentBlockRestModelSerializer

/**
 * Each content block in the list is read and written by ContentBlockRestModelSerializer, not by a
 * generated serializer.
 */
@Serializable
class StoryRestModel(
    val uuid: String,
    val name: String,
    val contentBlocks: List<@Serializable(with = ContentBlockRestModelSerializer::class) ContentBlockRestModel>,
    val continueButtonText: String
)

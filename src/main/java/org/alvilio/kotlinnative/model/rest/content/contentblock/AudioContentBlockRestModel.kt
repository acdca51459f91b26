/*
 * Describes an audio content block for the REST layer, with its type fixed to
 * ContentBlock.Type.Audio.
 */
package org.alvilio.kotlinnative.model.rest.content.contentblock

import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

class AudioContentBlockRestModel(
    uuid: String,
    order: Int,
    val audioKey: String
) : ContentBlockRestModel(uuid, ContentBlock.Type.Audio, order)

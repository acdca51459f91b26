/*
 * Describes a video content block for the REST layer, with its type fixed to
 * ContentBlock.Type.Video.
 */
package org.alvilio.kotlinnative.model.rest.content.contentblock

import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

class VideoContentBlockRestModel(
    uuid: String,
    order: Int,
    val videoKey: String
) : ContentBlockRestModel(uuid, ContentBlock.Type.Video, order)

/*
 * Describes an image content block for the REST layer, with its type fixed to
 * ContentBlock.Type.Image.
 */
package org.alvilio.kotlinnative.model.rest.content.contentblock

import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

class ImageContentBlockRestModel(
    uuid: String,
    order: Int,
    val imageKey: String
) : ContentBlockRestModel(uuid, ContentBlock.Type.Image, order)

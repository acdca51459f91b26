/*
 * Describes a text content block for the REST layer, with its type fixed to
 * ContentBlock.Type.Text.
 */
package org.alvilio.kotlinnative.model.rest.content.contentblock

import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

class TextContentBlockRestModel(
    uuid: String,
    order: Int,
    val text: String
) : ContentBlockRestModel(uuid, ContentBlock.Type.Text, order)

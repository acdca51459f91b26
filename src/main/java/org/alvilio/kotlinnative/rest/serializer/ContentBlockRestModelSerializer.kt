/*
 * Converts content-block REST models to and from a flat structure of seven named fields, where the
 * type field decides which subclass is built. Decoding goes through the shared base, which
 * collects whatever fields arrive into a map; createEntity then reads only the field its type
 * needs. Encoding asks getValue for each field. Fields that don't belong to the entity's subclass
 * come back null and are left out of the output. The order of registration in init fixes each
 * field's index.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.builtins.serializer
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.rest.content.contentblock.AudioContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.ContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.ImageContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.TextContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.VideoContentBlockRestModel

object ContentBlockRestModelSerializer : CustomSerializer<ContentBlockRestModel>(ContentBlockRestModel::class) {

    private const val PROPERTY_NAME_UUID = "uuid"
    private const val PROPERTY_NAME_TYPE = "type"
    private const val PROPERTY_NAME_ORDER = "order"
    private const val PROPERTY_NAME_TEXT = "text"
    private const val PROPERTY_NAME_IMAGE_KEY = "imageKey"
    private const val PROPERTY_NAME_AUDIO_KEY = "audioKey"
    private const val PROPERTY_NAME_VIDEO_KEY = "videoKey"

    /**
     * Registration assigns indices 0 to 6 in this order. It must finish before the lazily built
     * descriptor is first read. All fields are registered non-nullable, so absence is expressed by
     * omission.
     */
    init {
        register(PROPERTY_NAME_UUID, String.serializer())
        register(PROPERTY_NAME_TYPE, String.serializer())
        register(PROPERTY_NAME_ORDER, Int.serializer())
        register(PROPERTY_NAME_TEXT, String.serializer())
        register(PROPERTY_NAME_IMAGE_KEY, String.serializer())
        register(PROPERTY_NAME_AUDIO_KEY, String.serializer())
        register(PROPERTY_NAME_VIDEO_KEY, String.serializer())
    }

    override fun createEntity(decoderResult: DecoderResult): ContentBlockRestModel {
        val uuid: String = decoderResult.get<String>(PROPERTY_NAME_UUID)!!
        // valueOf needs the exact constant name, such as "Text"; "text" would throw
        // IllegalArgumentException.
        val type = ContentBlock.Type.valueOf(decoderResult.get<String>(PROPERTY_NAME_TYPE)!!)
        // Read as Number and converted with toInt, so any numeric value the decoder stored is
        // accepted.
        val order = decoderResult.get<Number>(PROPERTY_NAME_ORDER)!!.toInt()
        // Fields that were not in the input are simply missing from the map and read as null here.
        val text = decoderResult.get<Any?>(PROPERTY_NAME_TEXT) as String?
        val imageKey = decoderResult.get<Any?>(PROPERTY_NAME_IMAGE_KEY) as String?
        val audioKey = decoderResult.get<Any?>(PROPERTY_NAME_AUDIO_KEY) as String?
        val videoKey = decoderResult.get<Any?>(PROPERTY_NAME_VIDEO_KEY) as String?

        return when (type) {
            // Only the key matching the type is asserted, so a Text block without "text" fails
            // with NullPointerException while stray image, audio or video keys are ignored.
            ContentBlock.Type.Text -> TextContentBlockRestModel(uuid, order, text!!)
            ContentBlock.Type.Image -> ImageContentBlockRestModel(uuid, order, imageKey!!)
            ContentBlock.Type.Audio -> AudioContentBlockRestModel(uuid, order, audioKey!!)
            ContentBlock.Type.Video -> VideoContentBlockRestModel(uuid, order, videoKey!!)
        }
    }

    override fun getValue(entity: ContentBlockRestModel, elementName: String): Any? {
        return when (elementName) {
            PROPERTY_NAME_UUID -> entity.uuid
            PROPERTY_NAME_ORDER -> entity.order
            // Returns null for every other subclass, and serialize then skips the field.
            PROPERTY_NAME_TEXT -> (entity as? TextContentBlockRestModel)?.text
            // Written as the enum constant's name, so createEntity can reverse it with valueOf.
            PROPERTY_NAME_TYPE -> entity.type.name
            PROPERTY_NAME_IMAGE_KEY -> (entity as? ImageContentBlockRestModel)?.imageKey
            PROPERTY_NAME_AUDIO_KEY -> (entity as? AudioContentBlockRestModel)?.audioKey
            PROPERTY_NAME_VIDEO_KEY -> (entity as? VideoContentBlockRestModel)?.videoKey
            else -> error("unexpected element $elementName")
        }
    }

}

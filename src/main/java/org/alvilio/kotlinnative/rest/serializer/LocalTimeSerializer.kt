/*
 * Serializes LocalTime as a single string, using toString when encoding and LocalTime.parse when
 * decoding. A round trip therefore works only if parse accepts the text that toString produces.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.alvilio.kotlinnative.util.date.LocalTime

object LocalTimeSerializer : KSerializer<LocalTime> {
    /**
     * Declared as a STRING primitive, which matches the encodeString and decodeString calls below.
     */
    override val descriptor = PrimitiveSerialDescriptor(LocalTime::class.simpleName!!, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalTime {
        return LocalTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: LocalTime) {
        encoder.encodeString(obj.toString())
    }

}

package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName
import org.alvilio.kotlinnative.util.date.LocalTime

object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor = StringDescriptor.withName(LocalTime::class.simpleName!!)

    override fun deserialize(decoder: Decoder): LocalTime {
        return LocalTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: LocalTime) {
        encoder.encodeString(obj.toString())
    }

}

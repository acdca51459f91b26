/*
 * Serializes DateTimeRestModel as a bare primitive. serialize writes dateTimeAsLong with
 * encodeLong, and deserialize rebuilds the model from decodeLong, so the two sides stay symmetric.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel

object DateTimeRestModelSerializer : KSerializer<DateTimeRestModel> {

    override val descriptor = PrimitiveSerialDescriptor(DateTimeRestModel::class.simpleName!!, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DateTimeRestModel {
        // No range check is made, so any long value produces a model.
        return DateTimeRestModel(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, obj: DateTimeRestModel) {
        encoder.encodeLong(obj.dateTimeAsLong)
    }

}

package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel

object DateTimeRestModelSerializer : KSerializer<DateTimeRestModel> {

    override val descriptor = StringDescriptor.withName(DateTimeRestModel::class.simpleName!!)

    override fun deserialize(decoder: Decoder): DateTimeRestModel {
        return DateTimeRestModel(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, obj: DateTimeRestModel) {
        encoder.encodeLong(obj.dateTimeAsLong)
    }

}

package org.alvilio.kotlinnative.rest.serializer

import kotlin.reflect.KClass
import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.SerialClassDescImpl

abstract class CustomSerializer<EntityType : Any>(entityClass: KClass<EntityType>) : KSerializer<EntityType> {

    override val descriptor = SerialClassDescImpl(entityClass.simpleName!!)

    private val elements = mutableListOf<CustomSerializerElement>()

    protected abstract fun createEntity(decoderResult: DecoderResult): EntityType

    protected abstract fun getValue(entity: EntityType, elementName: String): Any?

    override fun deserialize(decoder: Decoder): EntityType {

        val map = mutableMapOf<String, Any?>()

        val compositeDecoder = decoder.beginStructure(descriptor)
        decoderLoop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.READ_DONE) break@decoderLoop

            val element = elements.first { it.index == index }
            val serializer = if(element.nullable) NullableSerializer(element.serializer) else element.serializer
            val value = compositeDecoder.decodeSerializableElement(descriptor, index, serializer)
            map[element.name] = value
        }
        compositeDecoder.endStructure(descriptor)

        return createEntity(DecoderResult(map))
    }

    override fun serialize(encoder: Encoder, obj: EntityType) {
        val compositeOutput = encoder.beginStructure(descriptor)
        elements.forEach { element ->
            getValue(obj, element.name)?.let { value ->
                compositeOutput.encodeSerializableElement(descriptor, element.index, element.serializer, value)
            }
        }
        compositeOutput.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    fun register(name: String, serializer: KSerializer<out Any>, nullable: Boolean = false) {
        descriptor.addElement(name)
        elements.add(CustomSerializerElement(elements.size, name, serializer as KSerializer<Any>, nullable))
    }

    inner class DecoderResult(private val map: Map<String, Any?>) {

        operator fun <Type> get(elementName: String) = map[elementName] as Type

    }

    inner class CustomSerializerElement(val index: Int,
                                        val name: String,
                                        val serializer: KSerializer<Any>,
                                        val nullable: Boolean)
}

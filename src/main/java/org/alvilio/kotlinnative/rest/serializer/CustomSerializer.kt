/*
 * Base for hand-written serializers that describe an entity as a class structure of named elements
 * registered at runtime. Subclasses call register during construction, and each call appends an
 * element whose index is its position. The descriptor is built lazily from that list on first use.
 * deserialize gathers decoded values into a map keyed by name and passes it to createEntity.
 * serialize asks getValue for each element in order and writes only the values that are not null.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class CustomSerializer<EntityType : Any>(entityClass: KClass<EntityType>) : KSerializer<EntityType> {

    private val serialName = entityClass.simpleName!!

    // built on first use, after the subclass has registered its elements
    override val descriptor: SerialDescriptor by lazy {
        buildClassSerialDescriptor(serialName) {
            elements.forEach { element(it.name, if (it.nullable) it.serializer.nullable.descriptor else it.serializer.descriptor) }
        }
    }

    private val elements = mutableListOf<CustomSerializerElement>()

    protected abstract fun createEntity(decoderResult: DecoderResult): EntityType

    protected abstract fun getValue(entity: EntityType, elementName: String): Any?

    override fun deserialize(decoder: Decoder): EntityType {

        val map = mutableMapOf<String, Any?>()

        val compositeDecoder = decoder.beginStructure(descriptor)
        decoderLoop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@decoderLoop

            // Decoders yield only indices present in the descriptor, which holds exactly the
            // registered elements, so a match is found. An element registered after the descriptor
            // was built would never be decoded.
            val element = elements.first { it.index == index }
            val serializer = if(element.nullable) element.serializer.nullable else element.serializer
            val value = compositeDecoder.decodeSerializableElement(descriptor, index, serializer)
            map[element.name] = value
        }
        compositeDecoder.endStructure(descriptor)

        return createEntity(DecoderResult(map))
    }

    override fun serialize(encoder: Encoder, obj: EntityType) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Elements whose value is null are skipped, so they are absent from the output. Values
        // that are present are written with the plain serializer because they are known to be
        // non-null.
        elements.forEach { element ->
            getValue(obj, element.name)?.let { value ->
                compositeOutput.encodeSerializableElement(descriptor, element.index, element.serializer, value)
            }
        }
        compositeOutput.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    fun register(name: String, serializer: KSerializer<out Any>, nullable: Boolean = false) {
        // The index is the list size before adding, so the first registration gets 0, matching the
        // order in which the descriptor declares elements.
        elements.add(CustomSerializerElement(elements.size, name, serializer as KSerializer<Any>, nullable))
    }

    inner class DecoderResult(private val map: Map<String, Any?>) {

        /**
         * Unchecked cast: a wrong type argument does not fail here but where the value is used.
         * Names that were not decoded return null.
         */
        operator fun <Type> get(elementName: String) = map[elementName] as Type

    }

    inner class CustomSerializerElement(val index: Int,
                                        val name: String,
                                        val serializer: KSerializer<Any>,
                                        val nullable: Boolean)
}

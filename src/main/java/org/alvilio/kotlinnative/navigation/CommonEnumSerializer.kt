/*
 * Converts enum values to and from strings through two parallel arrays. The name at each index of
 * choicesNames belongs to the constant at the same index of choices.
 */
package org.alvilio.kotlinnative.navigation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an enum value as its name (in place of kotlinx.serialization 0.14's internal CommonEnumSerializer).
 */
class CommonEnumSerializer<T : Enum<T>>(
    serialName: String,
    private val choices: Array<T>,
    private val choicesNames: Array<String>
) : KSerializer<T> {

    /**
     * A primitive string descriptor, so each value is written as a single string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        // The constant's position in choices selects its name. A value missing from choices gives
        // index -1, and the array access then throws.
        encoder.encodeString(choicesNames[choices.indexOf(value)])
    }

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        val index = choicesNames.indexOf(name)
        // An unknown name throws an IllegalArgumentException that names the serial name.
        if (index == -1) {
            throw IllegalArgumentException("$name is not among valid ${descriptor.serialName} choices")
        }
        return choices[index]
    }
}

/*
 * Carries navigation arguments from one component to another as an ordered list of key/value
 * entries whose values are JSON text. Each typed put encodes its value through the shared json
 * instance with a kotlinx serializer, and the matching get finds the entry by key and decodes it
 * with the same kind of serializer. A null value is stored as a null entry, so a get returns null
 * both for a missing key and for a stored null. The Int, Long, String, Boolean and enum helpers
 * only pick the serializer.
 */
package org.alvilio.kotlinnative.navigation

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import org.alvilio.kotlinnative.components.ComponentIdentifier

/**
 * Shared by every get and put; ignoreUnknownKeys and isLenient let decoding accept extra fields
 * and looser input, and encodeDefaults also writes default-valued properties.
 */
private val json = Json { encodeDefaults = true; isLenient = true; ignoreUnknownKeys = true; allowSpecialFloatingPointValues = true }

@Serializable
class ComponentNavigationData {
    @Serializable
    data class Entry(val key: String, var value: String?)
    var fromComponentIdentifier: ComponentIdentifier? = null
    /**
     * Must be assigned before it is read; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toComponentIdentifier: ComponentIdentifier
    var data: MutableList<Entry> = mutableListOf()
    var methodCallFromOutsideApp: Boolean = false

    fun exists(key: String): Boolean {
        val entries = data
        return entries.any { it.key == key }
    }

    /**
     * Throws NullPointerException when the key is absent or its stored value is null.
     */
    fun<Type> getObjectNotNull(key: String, deserializer: DeserializationStrategy<Type>) = getObject(key, deserializer)!!

    fun<Type> getObject(key: String, deserializer: DeserializationStrategy<Type>): Type? {
        return data.find { it.key == key }?.value?.let {
            json.decodeFromString<Type>(deserializer, it)
        }
    }

    /**
     * Keeps one entry per key by overwriting the first match. Values are stored encoded:
     * putInt("n", 5) stores 5, while putString("n", "5") stores "5" with its quotes.
     */
    fun<Type> putObject(key: String, value: Type?, serializer: SerializationStrategy<Type>) {
        val serializedValue = value?.let { json.encodeToString(serializer, it) }
        when (exists(key)) {
            false -> data.add(Entry(key, serializedValue))
            true -> data.first { it.key == key }.value = serializedValue
        }
    }

    fun getIntNotNull(key: String) = getObjectNotNull(key, Int.serializer())
    fun getInt(key: String) = getObject(key, Int.serializer())
    fun putInt(key: String, value: Int?) = putObject(key, value, Int.serializer())

    fun getLongNotNull(key: String) = getObjectNotNull(key, Long.serializer())
    fun getLong(key: String) = getObject(key, Long.serializer())
    fun putLong(key: String, value: Long?) = putObject(key, value, Long.serializer())

    fun getStringNotNull(key: String) = getObjectNotNull(key, String.serializer())
    fun getString(key: String) = getObject(key, String.serializer())
    fun putString(key: String, value: String?) = putObject(key, value, String.serializer())

    fun getBooleanNotNull(key: String) = getObjectNotNull(key, Boolean.serializer())
    fun getBoolean(key: String) = getObject(key, Boolean.serializer())
    fun putBoolean(key: String, value: Boolean?) = putObject(key, value, Boolean.serializer())

    inline fun<reified EnumType: Enum<EnumType>> getEnumNotNull(key: String) = getObjectNotNull(key, CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray()))
    inline fun<reified EnumType: Enum<EnumType>> getEnum(key: String) = getObject(key, CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray()))
    inline fun<reified EnumType: Enum<EnumType>> putEnum(key: String, value: EnumType?) = putObject(key, value, CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray()))
    inline fun<reified EnumType: Enum<EnumType>> getEnumSerializer() = CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray())
}

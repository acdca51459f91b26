package org.alvilio.kotlinnative.navigation

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.CommonEnumSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.Json

import org.alvilio.kotlinnative.components.ComponentIdentifier

@Serializable
class ComponentNavigationData {
    @Serializable
    data class Entry(val key: String, var value: String?)
    var fromComponentIdentifier: ComponentIdentifier? = null
    lateinit var toComponentIdentifier: ComponentIdentifier
    var data: MutableList<Entry> = mutableListOf()
    var methodCallFromOutsideApp: Boolean = false

    fun exists(key: String): Boolean {
        val entries = data
        return entries.any { it.key == key }
    }

    fun<Type> getObjectNotNull(key: String, deserializer: DeserializationStrategy<Type>) = getObject(key, deserializer)!!

    fun<Type> getObject(key: String, deserializer: DeserializationStrategy<Type>): Type? {
        return data.find { it.key == key }?.value?.let {
            Json.nonstrict.parse<Type>(deserializer, it)
        }
    }

    fun<Type> putObject(key: String, value: Type?, serializer: SerializationStrategy<Type>) {
        val serializedValue = value?.let { Json.nonstrict.stringify(serializer, it) }
        when (exists(key)) {
            false -> data.add(Entry(key, serializedValue))
            true -> data.first { it.key == key }.value = serializedValue
        }
    }

    fun getIntNotNull(key: String) = getObjectNotNull(key, IntSerializer)
    fun getInt(key: String) = getObject(key, IntSerializer)
    fun putInt(key: String, value: Int?) = putObject(key, value, IntSerializer)

    fun getLongNotNull(key: String) = getObjectNotNull(key, LongSerializer)
    fun getLong(key: String) = getObject(key, LongSerializer)
    fun putLong(key: String, value: Long?) = putObject(key, value, LongSerializer)

    fun getStringNotNull(key: String) = getObjectNotNull(key, StringSerializer)
    fun getString(key: String) = getObject(key, StringSerializer)
    fun putString(key: String, value: String?) = putObject(key, value, StringSerializer)

    fun getBooleanNotNull(key: String) = getObjectNotNull(key, BooleanSerializer)
    fun getBoolean(key: String) = getObject(key, BooleanSerializer)
    fun putBoolean(key: String, value: Boolean?) = putObject(key, value, BooleanSerializer)

    inline fun<reified EnumType: Enum<EnumType>> getEnumNotNull(key: String) = getObjectNotNull(key, CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray()))
    inline fun<reified EnumType: Enum<EnumType>> getEnum(key: String) = getObject(key, CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray()))
    inline fun<reified EnumType: Enum<EnumType>> putEnum(key: String, value: EnumType?) = putObject(key, value, CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray()))
    inline fun<reified EnumType: Enum<EnumType>> getEnumSerializer() = CommonEnumSerializer<EnumType>(EnumType::class.simpleName!!, enumValues(), enumValues<EnumType>().map { it.name }.toTypedArray())
}

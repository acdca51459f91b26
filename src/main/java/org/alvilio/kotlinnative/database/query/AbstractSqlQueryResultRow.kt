/*
 * Derives booleans, dates, local times and JSON objects from the raw getString, getInt and getLong
 * of a concrete row. Each NotNull variant calls its nullable twin and throws NullPointerException
 * when the column is null.
 */
package org.alvilio.kotlinnative.database.query

import com.soywiz.klock.DateTime

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.util.date.LocalTime

abstract class AbstractSqlQueryResultRow(serviceLocator: ServiceLocator) : SqlQueryResultRow {

    private val json: Json by serviceLocator.get(Json::class)

    override fun getStringNotNull(index: Int): String {
        return getString(index)!!
    }

    override fun getIntNotNull(index: Int): Int {
        return getInt(index)!!
    }

    override fun getLongNotNull(index: Int): Long {
        return getLong(index)!!
    }

    override fun getDoubleNotNull(index: Int): Double {
        return getDouble(index)!!
    }

    override fun getBooleanNotNull(index: Int): Boolean {
        return getBoolean(index)!!
    }

    override fun getDateTimeNotNull(index: Int): DateTime {
        return getDateTime(index)!!
    }

    override fun getLocalTimeNotNull(index: Int): LocalTime {
        return getLocalTime(index)!!
    }

    override fun getBoolean(index: Int): Boolean? {
        // Any non-zero integer is true, e.g. 2 gives true and 0 gives false; a null column stays
        // null.
        return getInt(index)?.let { it != 0 }
    }

    override fun getDateTime(index: Int): DateTime? {
        return getLong(index)?.let { DateTime.fromUnix(it) }
    }

    override fun getLocalTime(index: Int): LocalTime? {
        return getString(index)?.let { LocalTime.parse(it) }
    }

    override fun <Type> getObject(index: Int, serializer: KSerializer<Type>): Type? {
        // The serializer is widened to a nullable one so a JSON null decodes to null; the result
        // is cast back to Type unchecked.
        @Suppress("UNCHECKED_CAST")
        return getString(index)?.let { json.decodeFromString((serializer as KSerializer<Any>).nullable, it) as Type? }
    }

    override fun <Type> getObjectNotNull(index: Int, serializer: KSerializer<Type>): Type {
        return json.decodeFromString(serializer, getStringNotNull(index))
    }
}

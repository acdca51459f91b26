/*
 * Reads typed values from one result row by column index, which getColumnIndexByNameOrThrow looks
 * up from a column name. Each type has a nullable getter and a NotNull twin, and the abstract base
 * builds booleans, dates, local times and objects on the string and number getters.
 */
package org.alvilio.kotlinnative.database.query

import com.soywiz.klock.DateTime

import kotlinx.serialization.KSerializer

import org.alvilio.kotlinnative.util.date.LocalTime

interface SqlQueryResultRow {

    fun getColumnIndexByNameOrThrow(columnName: String): Int

    fun getLong(index: Int): Long?

    fun getLongNotNull(index: Int): Long

    fun getInt(index: Int): Int?

    fun getIntNotNull(index: Int): Int

    fun getBoolean(index: Int): Boolean?

    fun getBooleanNotNull(index: Int): Boolean

    fun getDouble(index: Int): Double?

    fun getDoubleNotNull(index: Int): Double

    fun getString(index: Int): String?

    fun getStringNotNull(index: Int): String

    fun getDateTime(index: Int): DateTime?

    fun getDateTimeNotNull(index: Int): DateTime

    fun getLocalTime(index: Int): LocalTime?

    fun getLocalTimeNotNull(index: Int): LocalTime

    fun <Type> getObject(index: Int, serializer: KSerializer<Type>): Type?

    fun <Type> getObjectNotNull(index: Int, serializer: KSerializer<Type>): Type
}

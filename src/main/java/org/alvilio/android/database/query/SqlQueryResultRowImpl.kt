/*
 * Reads typed values from the cursor's current row, turning SQL NULL into Kotlin null and
 * resolving column names to indexes.
 */
package org.alvilio.android.database.query

import android.database.Cursor
import org.alvilio.kotlinnative.database.query.AbstractSqlQueryResultRow
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class SqlQueryResultRowImpl internal constructor(
    serviceLocator: ServiceLocator,
    private val cursor: Cursor): AbstractSqlQueryResultRow(serviceLocator) {

    /**
     * Throws IllegalArgumentException when no column has this name.
     */
    override fun getColumnIndexByNameOrThrow(columnName: String): Int {
        return cursor.getColumnIndexOrThrow(columnName)
    }

    override fun getString(index: Int): String? {
        // isNull is checked first because the cursor's getters cannot return null themselves; the
        // same check guards every getter below.
        return if(cursor.isNull(index)) null else cursor.getString(index)
    }

    override fun getInt(index: Int): Int? {
        return if(cursor.isNull(index)) null else cursor.getInt(index)
    }

    override fun getLong(index: Int): Long? {
        return if(cursor.isNull(index)) null else cursor.getLong(index)
    }

    override fun getDouble(index: Int): Double? {
        return if(cursor.isNull(index)) null else cursor.getDouble(index)
    }
}

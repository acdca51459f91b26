/*
 * Walks a Cursor forward one row per next call, returning null once no rows remain.
 */
package org.alvilio.android.database.query

import android.database.Cursor
import org.alvilio.kotlinnative.database.query.SqlQueryResultIterator
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class SqlQueryResultIteratorImpl internal constructor(
    private val serviceLocator: ServiceLocator,
    private val cursor: Cursor): SqlQueryResultIterator {

    override fun next(): SqlQueryResultRow? {
        if(!cursor.moveToNext())
            return null

        // The row reads the live cursor, so its values change when next advances.
        return SqlQueryResultRowImpl(serviceLocator, cursor)
    }
}

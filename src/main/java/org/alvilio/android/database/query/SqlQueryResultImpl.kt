/*
 * Wraps an Android Cursor as a query result whose iterator yields its rows and whose close
 * releases the cursor.
 */
package org.alvilio.android.database.query

import android.database.Cursor
import org.alvilio.kotlinnative.database.query.AbstractSqlQueryResult
import org.alvilio.kotlinnative.database.query.SqlQueryResultIterator
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class SqlQueryResultImpl internal constructor(
    private val serviceLocator: ServiceLocator,
    private val cursor: Cursor): AbstractSqlQueryResult() {
    /**
     * Every read returns a new iterator that shares one cursor position.
     */
    override val iterator: SqlQueryResultIterator
        get() = SqlQueryResultIteratorImpl(serviceLocator, cursor)

    override fun close() {
        cursor.close()
    }
}

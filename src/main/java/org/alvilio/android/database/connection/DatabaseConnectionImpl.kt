/*
 * Runs SQL against the SQLiteDatabase held by the DatabaseManager from the service locator.
 * Queries go through rawQuery with their arguments turned into strings, while other statements are
 * compiled and bound with typed values. Both paths log any failure and rethrow it. doTransaction
 * wraps a block between beginTransaction and endTransaction, and the block's Boolean result
 * decides whether the work commits.
 */
package org.alvilio.android.database.connection

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import org.alvilio.android.database.manager.asDatabaseManagerImpl
import org.alvilio.android.database.query.SqlQueryResultImpl
import org.alvilio.kotlinnative.database.connection.AbstractDatabaseConnection
import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.database.query.SqlQueryResult
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get

class DatabaseConnectionImpl(
    private val serviceLocator: ServiceLocator
) : AbstractDatabaseConnection(serviceLocator) {

    private val databaseManager: DatabaseManager by serviceLocator.get()

    // the actual database is resolved lazily on first use
    private val database by lazy<SQLiteDatabase> {
        // Evaluated once, on the first SQL call; every later call reuses the same database object.
        databaseManager.asDatabaseManagerImpl().database
    }

    override fun doQuery(sqlStatement: String, values: Array<Any?>): SqlQueryResult {
        try {
            val cursor = createCursor(sqlStatement, values)
            // The cursor is not closed here. It is handed to the result object, which takes it
            // over.
            return SqlQueryResultImpl(serviceLocator, cursor)
        } catch (e: Exception) {
            logger.e("SQL query execution failed", e)
            throw e
        }
    }

    override fun doExecute(sqlStatement: String, values: Array<Any?>) {
        try {
            createSqlStatement(sqlStatement, values).execute()
        } catch (e: Exception) {
            logger.e("SQL statement execution failed", e)
            throw e
        }
    }

    override fun doTransaction(block: (DatabaseConnection) -> Boolean) {
        try {
            database.beginTransaction()

            // A false result is turned into an exception. It skips setTransactionSuccessful, so
            // the finally block rolls the work back, and it is logged and rethrown like any
            // exception raised inside the block.
            if (!block(this)) {
                throw RuntimeException("transaction failed due to exception in block")
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.e("transaction execution failed", e)
            throw e
        } finally {
            // Runs on every path. It commits only if setTransactionSuccessful was reached and
            // rolls back otherwise.
            database.endTransaction()
        }
    }

    private fun createCursor(sqlStatement: String, values: Array<out Any?>): Cursor {
        // rawQuery only accepts String arguments. For example, 42 becomes "42" and 1.5 becomes
        // "1.5", while null passes through. Any other type, such as Boolean, throws
        // IllegalStateException before the query runs.
        return database.rawQuery(sqlStatement, values.map {
            when(it) {
                null -> null
                is String -> it
                is Int -> it.toString()
                is Long -> it.toString()
                is Double -> it.toString()
                else -> throw IllegalStateException("cant bind unknown data type in sql statement: '${it!!::class}'")
            }
        }.toTypedArray())
    }

    private fun createSqlStatement(sqlStatement: String, values: Array<out Any?>): SQLiteStatement {
        val statement = database.compileStatement(sqlStatement)

        values.forEachIndexed { index, value ->
            when(value) {
                // Bind indexes are 1-based, so values[0] fills the first placeholder. Int is
                // widened because SQLiteStatement binds integers only as long.
                null -> statement.bindNull(index + 1)
                is String -> statement.bindString(index + 1, value)
                is Int -> statement.bindLong(index + 1, value.toLong())
                is Long -> statement.bindLong(index + 1, value)
                is Double -> statement.bindDouble(index + 1, value)
                else -> throw IllegalStateException("cant bind unknown data type in sql statement: '${value!!::class}'")
            }
        }

        // Returned unexecuted, so the caller chooses execute() or another run method.
        return statement
    }
}

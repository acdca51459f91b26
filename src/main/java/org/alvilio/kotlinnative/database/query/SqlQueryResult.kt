/*
 * Wraps a query result whose rows come from the iterator; getUnique and getList map rows through a
 * row-scoped factory.
 */
package org.alvilio.kotlinnative.database.query

interface SqlQueryResult {

    val iterator: SqlQueryResultIterator

    fun close()

    fun <Type> getUnique(factory: SqlQueryResultRow.() -> Type): Type?

    fun <Type> getList(factory: SqlQueryResultRow.() -> Type): List<Type>

}

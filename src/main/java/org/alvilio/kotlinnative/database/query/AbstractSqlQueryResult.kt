/*
 * Maps rows of an SQL result through the iterator from SqlQueryResult, whose next() returns null
 * after the last row. getUnique maps a lone row or gives null for no rows. getList maps all rows
 * in order, then closes the iterator.
 */
package org.alvilio.kotlinnative.database.query

abstract class AbstractSqlQueryResult : SqlQueryResult {

    override fun <Type> getUnique(factory: SqlQueryResultRow.() -> Type): Type? {
        return with(iterator) {
            val firstRow = next() ?: run {
                close()
                return null
            }

            return factory(firstRow).also {
                // Reading one more row checks uniqueness, so a second row fails the call rather
                // than returning the first.
                if (next() != null) throw RuntimeException("result of the sql query is not unique")
                close()
            }
        }
    }

    override fun <Type> getList(factory: SqlQueryResultRow.() -> Type): List<Type> {
        return mutableListOf<Type>().apply {
            iterate { add(factory(it)) }
            close()
        }
    }

    private fun iterate(iterate: (SqlQueryResultRow) -> Unit) {
        with(iterator) {
            var current = next()
            while (current != null) {
                iterate(current)
                current = next()
            }
        }
    }
}

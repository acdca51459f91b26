/*
 * Hands out result rows one by one through next, which may return null.
 */
package org.alvilio.kotlinnative.database.query

interface SqlQueryResultIterator {

    fun next(): SqlQueryResultRow?

}

/*
 * Implements the DatabaseConnection API on top of three abstract primitives that subclasses
 * supply: doExecute, doQuery and doTransaction. Every typed read runs the same way: the bound
 * values go through convertValues, doQuery runs the statement, and the SqlQueryResult is mapped
 * either to one value with getUnique or to a list with getList, using a row factory. The NotNull
 * variants take that result and add !! or requireNoNulls. Inserts build "?" placeholder groups and
 * bind the flattened row values. Batches whose rows × columns exceed
 * MAX_NUMBER_OF_ALLOWED_SQL_VARIABLES are routed through transaction instead of a single
 * statement.
 */
package org.alvilio.kotlinnative.database.connection

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResult
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * Subclasses only have to provide statement execution, querying and transaction handling. All
 * value conversion, placeholder building and row mapping is done here.
 */
abstract class AbstractDatabaseConnection(serviceLocator: ServiceLocator) : DatabaseConnection {

    companion object {
        /**
         * Limit on bound variables for a single multi-row INSERT, compared against rows × columns;
         * for example, 100 rows of 10 columns gives 1000, which exceeds 900 and takes the
         * transaction path in insertList.
         */
        const val MAX_NUMBER_OF_ALLOWED_SQL_VARIABLES: Int = 900
    }

    /**
     * Used by transaction to log exceptions thrown inside a transaction block.
     */
    protected val logger: Logger by serviceLocator.getLogger(this)

    override fun getString(sqlStatement: String, vararg values: Any?): String? {
        return doGetString(sqlStatement, values)
    }

    override fun getStringNotNull(sqlStatement: String, vararg values: Any?): String {
        // The !! throws NullPointerException whenever doGetString yields null; every other
        // *NotNull single-value getter below follows the same pattern with its own type.
        return doGetString(sqlStatement, values)!!
    }

    override fun getInt(sqlStatement: String, vararg values: Any?): Int? {
        return doGetInt(sqlStatement, values)
    }

    override fun getIntNotNull(sqlStatement: String, vararg values: Any?): Int {
        return doGetInt(sqlStatement, values)!!
    }

    override fun getLong(sqlStatement: String, vararg values: Any?): Long? {
        return doGetLong(sqlStatement, values)
    }

    override fun getLongNotNull(sqlStatement: String, vararg values: Any?): Long {
        return doGetLong(sqlStatement, values)!!
    }

    override fun getDouble(sqlStatement: String, vararg values: Any?): Double? {
        return doGetDouble(sqlStatement, values)
    }

    override fun getDoubleNotNull(sqlStatement: String, vararg values: Any?): Double {
        return doGetDouble(sqlStatement, values)!!
    }

    override fun getBoolean(sqlStatement: String, vararg values: Any?): Boolean? {
        return doGetBoolean(sqlStatement, values)
    }

    override fun getBooleanNotNull(sqlStatement: String, vararg values: Any?): Boolean {
        return doGetBoolean(sqlStatement, values)!!
    }

    override fun getDateTime(sqlStatement: String, vararg values: Any?): DateTime? {
        return doGetDateTime(sqlStatement, values)
    }

    override fun getDateTimeNotNull(sqlStatement: String, vararg values: Any?): DateTime {
        return doGetDateTime(sqlStatement, values)!!
    }

    override fun <Type : DatabaseModel> get(contract: Contract<Type>, sqlStatement: String, vararg values: Any?): Type? {
        // The contract is wrapped in a closure object that is passed where a SqlQueryResultRow.()
        // -> Type factory is expected, so contract-based and lambda-based reads share doGet.
        return doGet(AbstractDatabaseConnectionGetClosure(contract), sqlStatement, values)
    }

    override fun <Type> get(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, vararg values: Any?): Type? {
        return doGet(factory, sqlStatement, values)
    }

    override fun <Type : DatabaseModel> getNotNull(contract: Contract<Type>, sqlStatement: String, vararg values: Any?): Type {
        return doGet(AbstractDatabaseConnectionGetNotNullClosure(contract), sqlStatement, values)!!
    }

    override fun <Type> getNotNull(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, vararg values: Any?): Type {
        return doGet(factory, sqlStatement, values)!!
    }

    private fun doGetString(sqlStatement: String, values: Array<out Any?>): String? {
        // The closure is built around BasicTypeConverter, whose converters read column 0 of the
        // row; the other basic-type getters below differ only in the closure and converter used.
        return doGetUniqueEntity(AbstractDatabaseConnectionDoGetStringClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun doGetInt(sqlStatement: String, values: Array<out Any?>): Int? {
        return doGetUniqueEntity(AbstractDatabaseConnectionDoGetIntClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun doGetLong(sqlStatement: String, values: Array<out Any?>): Long? {
        return doGetUniqueEntity(AbstractDatabaseConnectionDoGetLongClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun doGetDouble(sqlStatement: String, values: Array<out Any?>): Double? {
        return doGetUniqueEntity(AbstractDatabaseConnectionDoGetDoubleClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun doGetBoolean(sqlStatement: String, values: Array<out Any?>): Boolean? {
        return doGetUniqueEntity(AbstractDatabaseConnectionDoGetBooleanClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun doGetDateTime(sqlStatement: String, values: Array<out Any?>): DateTime? {
        return doGetUniqueEntity(AbstractDatabaseConnectionDoGetDateTimeClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun <Type> doGet(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, values: Array<out Any?>): Type? {
        return doGetUniqueEntity(factory, sqlStatement, values)
    }

    private fun <Type> doGetUniqueEntity(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, values: Array<out Any?>): Type? {
        // Shared path for every single-value read: the raw vararg values are converted to
        // SQL-bindable form first, then the query result is reduced to one entity with getUnique
        // and the given factory.
        return doQuery(sqlStatement, convertValues(values)).getUnique(factory)
    }

    override fun getStringList(sqlStatement: String, vararg values: Any?): List<String?> {
        return doGetStringList(sqlStatement, values)
    }

    override fun getStringListNotNull(sqlStatement: String, vararg values: Any?): List<String> {
        // requireNoNulls throws IllegalArgumentException if any row produced null, instead of
        // returning a list that contains nulls.
        return doGetStringList(sqlStatement, values).requireNoNulls()
    }

    override fun <Type : DatabaseModel> getList(contract: Contract<Type>, sqlStatement: String, vararg values: Any?): List<Type?> {
        return doGetList(AbstractDatabaseConnectionGetListClosure(contract), sqlStatement, values)
    }

    override fun <Type> getList(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, vararg values: Any?): List<Type?> {
        return doGetList(factory, sqlStatement, values)
    }

    override fun <Type : DatabaseModel> getListNotNull(contract: Contract<Type>, sqlStatement: String, vararg values: Any?): List<Type> {
        return doGetList(AbstractDatabaseConnectionGetListNotNullClosure(contract), sqlStatement, values).requireNoNulls()
    }

    override fun <Type> getListNotNull(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, vararg values: Any?): List<Type> {
        return doGetList(factory, sqlStatement, values).requireNoNulls()
    }

    private fun doGetStringList(sqlStatement: String, values: Array<out Any?>): List<String?> {
        return doGetEntityList(AbstractDatabaseConnectionDoGetStringListClosure(BasicTypeConverter), sqlStatement, values)
    }

    private fun <Type> doGetList(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, values: Array<out Any?>): List<Type?> {
        return doGetEntityList(factory, sqlStatement, values)
    }

    private fun <Type> doGetEntityList(factory: SqlQueryResultRow.() -> Type, sqlStatement: String, values: Array<out Any?>): List<Type?> {
        // Shared path for every list read; same conversion and query as doGetUniqueEntity, but
        // each row is mapped by the factory through getList.
        return doQuery(sqlStatement, convertValues(values)).getList(factory)
    }

    override fun <Type : DatabaseModel> insert(contract: Contract<Type>, value: Type, orUpdate: Boolean) {
        // Uses the contract's table name and insert column list; the closure has to produce values
        // in the same order as columnNamesForInsert.
        insert(contract.tableName, contract.columnNamesForInsert, value, AbstractDatabaseConnectionInsertClosure(contract), orUpdate)
    }

    override fun <Type> insert(tableName: String, columnNames: List<String>, value: Type, factory: (Type.() -> Array<Any?>), orUpdate: Boolean) {
        // value.factory() turns the object into one row array whose positions must line up with
        // columnNames.
        insert(tableName, columnNames, value.factory(), orUpdate)
    }

    override fun insert(tableName: String, columnNames: List<String>, values: Array<Any?>, orUpdate: Boolean) {
        // A single row gets one placeholder group; for 3 columns that is "(?, ?, ?)".
        doInsert(tableName, columnNames, createValuePlaceholderString(columnNames.size), values, orUpdate)
    }

    override fun <Type : DatabaseModel> insertList(contract: Contract<Type>, values: List<Type>, orUpdate: Boolean) {
        // Only this contract overload returns early on an empty list; the lower-level overloads
        // are called with whatever list they receive.
        if (values.isEmpty()) return
        insertList(contract.tableName, contract.columnNamesForInsert, values, AbstractDatabaseConnectionInsertListClosure(contract), orUpdate)
    }

    override fun <Type : Any?> insertList(tableName: String, columnNames: List<String>, values: List<Type>, factory: (Type.() -> Array<Any?>), orUpdate: Boolean) {
        // Each element becomes one row array, producing the Array<Array<Any?>> shape that the next
        // overload expects.
        val valueList = values.map { value -> value.factory() }
        insertList(tableName, columnNames, valueList.toTypedArray(), orUpdate)
    }

    override fun insertList(tableName: String, columnNames: List<String>, valueList: Array<Array<Any?>>, orUpdate: Boolean) {
        // too many SQL variables for a single statement, so the rows are inserted inside a transaction
        if (valueList.size * columnNames.size > MAX_NUMBER_OF_ALLOWED_SQL_VARIABLES) {
            // transaction catches and logs any Exception raised inside the block, so a failing
            // insert here does not reach the caller as an exception.
            transaction(AbstractDatabaseConnectionInsertListClosure2(valueList, tableName, columnNames, orUpdate))
        } else {
            val placeholderString = createValuePlaceholderString(columnNames.size)
            // Joins one placeholder group per row with ", ", omitting the separator after the last
            // row; for 2 rows of 3 columns this gives "(?, ?, ?), (?, ?, ?)".
            val valuePlaceholderString = valueList.indices.fold("") { current, index ->
                val rowString = if (index < valueList.size - 1) "$placeholderString, " else placeholderString
                current + rowString
            }

            // Flattening row by row puts the values in the same order as the placeholders; 2 rows
            // of 3 values give 6 bound values.
            doInsert(tableName, columnNames, valuePlaceholderString, valueList.flatten().toTypedArray(), orUpdate)
        }
    }

    /**
     * Table and column names are interpolated into the SQL text, while only the values are bound
     * as parameters. orUpdate adds OR REPLACE after INSERT.
     */
    private fun doInsert(tableName: String, columnNames: List<String>, valuesString: String, values: Array<Any?>, orUpdate: Boolean) {
        doExecute(
            """
                INSERT ${if (orUpdate) "OR REPLACE" else ""} INTO $tableName (
                    ${columnNames.joinToString(", ")}
                ) VALUES $valuesString
            """.trimIndent(),
            convertValues(values)
        )
    }

    override fun execute(sqlStatement: String, vararg values: Any?) {
        // Values are converted the same way as for queries before they reach the subclass.
        doExecute(sqlStatement, convertValues(values))
    }

    override fun transaction(transaction: (DatabaseConnection.() -> Unit)) {
        // Wraps the user block so that doTransaction receives true when the block completes
        // normally and false when it throws an Exception. The exception is logged and not
        // rethrown.
        doTransaction { databaseConnection ->
            try {
                transaction.invoke(databaseConnection)
                true
            } catch (e: Exception) {
                logger.e("exception in transaction block", e)
                false
            }
        }
    }

    /**
     * Maps Kotlin values to bindable types: a Boolean becomes 1 or 0, a DateTime becomes its Unix
     * milliseconds, a LocalTime becomes its toString text, and an enum becomes its name. For
     * example, (true, "a", null) becomes (1, "a", null).
     */
    private fun convertValues(values: Array<out Any?>): Array<Any?> {
        return values.map { value ->
            when (value) {
                null -> null
                is String -> value
                is Int -> value
                is Long -> value
                is Double -> value
                is Boolean -> if (value) 1 else 0
                is DateTime -> value.unixMillisLong
                is LocalTime -> value.toString()
                is Enum<*> -> value.name
                else -> throw RuntimeException("unknown data type in sql statement: '${value!!::class}'")
            }
        }.toTypedArray()
    }

    /**
     * Builds one parenthesised group of size comma-separated "?" markers; 3 gives "(?, ?, ?)" and
     * 0 gives "()".
     */
    private fun createValuePlaceholderString(size: Int): String {
        val placeHolder = generateSequence { "?" }.take(size).toList().joinToString(", ")
        return "($placeHolder)"
    }

    /**
     * Receives values already passed through convertValues, so implementations only see null,
     * String, Int, Long or Double.
     */
    protected abstract fun doExecute(sqlStatement: String, values: Array<Any?>)

    /**
     * Returns the result that the getters reduce with getUnique or getList; values arrive already
     * converted.
     */
    protected abstract fun doQuery(sqlStatement: String, values: Array<Any?>): SqlQueryResult

    /**
     * The block's Boolean reports whether the user block completed without an exception.
     */
    protected abstract fun doTransaction(block: (DatabaseConnection) -> Boolean)

    /**
     * Each converter reads only column 0, so the basic-type getters use just the first selected
     * column of a row.
     */
    internal object BasicTypeConverter {

        fun convertSqlQueryResultRowToString(sqlQueryResultRow: SqlQueryResultRow) = sqlQueryResultRow.getString(0)
        fun convertSqlQueryResultRowToInt(sqlQueryResultRow: SqlQueryResultRow) = sqlQueryResultRow.getInt(0)
        fun convertSqlQueryResultRowToLong(sqlQueryResultRow: SqlQueryResultRow) = sqlQueryResultRow.getLong(0)
        fun convertSqlQueryResultRowToDouble(sqlQueryResultRow: SqlQueryResultRow) = sqlQueryResultRow.getDouble(0)
        fun convertSqlQueryResultRowToBoolean(sqlQueryResultRow: SqlQueryResultRow) = sqlQueryResultRow.getBoolean(0)
        fun convertSqlQueryResultRowToDateTime(sqlQueryResultRow: SqlQueryResultRow) = sqlQueryResultRow.getDateTime(0)
    }
}

/*
 * Declares the database access surface the contracts below plug into: inserts driven by a
 * Contract, by explicit table and column lists, or by a factory lambda; a statement runner; and
 * reads that turn result rows into models or single values. Contract overloads draw the table
 * name, insert columns and row conversion from the contract, while the other overloads leave that
 * pairing to the caller. Every insert form takes orUpdate, defaulting to false.
 */
package org.alvilio.kotlinnative.database.connection

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel

interface DatabaseConnection {

	/**
	 * A Contract already exposes tableName, columnNamesForInsert and convertEntityToValues, the
	 * same three pieces the table-based overload takes separately.
	 */
	fun <Type : DatabaseModel> insert(
		contract: Contract<Type>,
		value: Type,
		orUpdate: Boolean = false,
	)

	/**
	 * values is matched to columnNames by position, the same pairing each Contract keeps between
	 * its column list and its value array.
	 */
	fun insert(
		tableName: String,
		columnNames: List<String>,
		values: Array<Any?>,
		orUpdate: Boolean = false,
	)

	fun <Type : DatabaseModel> insertList(
		contract: Contract<Type>,
		values: List<Type>,
		orUpdate: Boolean = false,
	)

	/**
	 * valueList holds one row array per record, each laid out in columnNames order.
	 */
	fun insertList(
		tableName: String,
		columnNames: List<String>,
		valueList: Array<Array<Any?>>,
		orUpdate: Boolean = false,
	)

	/**
	 * factory builds the row array for each element, so plain objects can be inserted without a
	 * Contract.
	 */
	fun <Type> insertList(
		tableName: String,
		columnNames: List<String>,
		values: List<Type>,
		factory: (Type) -> Array<Any?>,
		orUpdate: Boolean = false,
	)

	fun <Type> insert(
		tableName: String,
		columnNames: List<String>,
		value: Type,
		factory: (Type) -> Array<Any?>,
		orUpdate: Boolean = false,
	)

	fun execute(
		sqlStatement: String,
		vararg values: Any?,
	)

	/**
	 * The nullable result leaves a missing row to the caller; getNotNull returns a non-null Type
	 * for callers that need a row.
	 */
	fun <Type : DatabaseModel> get(
		contract: Contract<Type>,
		sqlStatement: String,
		vararg values: Any?,
	): Type?

	fun <Type : DatabaseModel> getNotNull(
		contract: Contract<Type>,
		sqlStatement: String,
		vararg values: Any?,
	): Type

	/**
	 * Entries of getList are typed nullable, while getListNotNull's element type excludes null.
	 */
	fun <Type : DatabaseModel> getList(
		contract: Contract<Type>,
		sqlStatement: String,
		vararg values: Any?,
	): List<Type?>

	fun <Type : DatabaseModel> getListNotNull(
		contract: Contract<Type>,
		sqlStatement: String,
		vararg values: Any?,
	): List<Type>

	/**
	 * These overloads pass each SqlQueryResultRow to the lambda instead of a contract's
	 * convertSqlQueryResultRowToEntity.
	 */
	fun <Type> get(
		factory: (SqlQueryResultRow) -> Type,
		sqlStatement: String,
		vararg values: Any?,
	): Type?

	fun <Type> getNotNull(
		factory: (SqlQueryResultRow) -> Type,
		sqlStatement: String,
		vararg values: Any?,
	): Type

	fun <Type> getList(
		factory: (SqlQueryResultRow) -> Type,
		sqlStatement: String,
		vararg values: Any?,
	): List<Type?>

	fun <Type> getListNotNull(
		factory: (SqlQueryResultRow) -> Type,
		sqlStatement: String,
		vararg values: Any?,
	): List<Type>

	/**
	 * Each scalar reader comes as a nullable and a NotNull pair.
	 */
	fun getDouble(
		sqlStatement: String,
		vararg values: Any?,
	): Double?

	fun getDoubleNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): Double

	fun getString(
		sqlStatement: String,
		vararg values: Any?,
	): String?

	fun getStringNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): String

	fun getStringList(
		sqlStatement: String,
		vararg values: Any?,
	): List<String?>

	fun getStringListNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): List<String>

	fun getLong(
		sqlStatement: String,
		vararg values: Any?,
	): Long?

	fun getInt(
		sqlStatement: String,
		vararg values: Any?,
	): Int?

	fun getIntNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): Int

	fun getLongNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): Long

	fun getDateTime(
		sqlStatement: String,
		vararg values: Any?,
	): DateTime?

	fun getDateTimeNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): DateTime

	fun getBoolean(
		sqlStatement: String,
		vararg values: Any?,
	): Boolean?

	fun getBooleanNotNull(
		sqlStatement: String,
		vararg values: Any?,
	): Boolean

	/**
	 * The lambda receives a DatabaseConnection through which it runs the statements meant to form
	 * one unit.
	 */
	fun transaction(
		transaction: (DatabaseConnection) -> Unit,
	)
}

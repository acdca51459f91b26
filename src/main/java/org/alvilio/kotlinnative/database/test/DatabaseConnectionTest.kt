/*
 * Exercises a DatabaseConnection against one table and throws an AssertionError at the first check
 * that fails. Building DatabaseConnectionTest creates the table and inserts four known rows,
 * keeping them as the expected data. runTests then calls the read checks first, then the checks
 * that add rows. The read checks count on the table holding only those four rows. The row mapper,
 * the DDL and every query share one set of column names from DatabaseTestModelContract.
 */
package org.alvilio.kotlinnative.database.test

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

/**
 * Holds one connection for its whole life and is not safe to build twice on the same table: the
 * table is kept and the four seed rows are added again, which breaks the count and list checks.
 */
class DatabaseConnectionTest(private val database: DatabaseConnection)
{

    /**
     * Runs during construction, after the database property is set, so making an instance writes
     * to the database. It creates the table first so that the inserts have a target. It holds the
     * list returned by insertTestData, which testList uses as its expected result.
     */
    private val entities = run {
        createDatabaseTestModelTable()
        insertTestData()
    }

    /**
     * Mirrors one table row except _id. Fields ending in 1 match NOT NULL columns and those ending
     * in 2 match nullable ones. Equality compares all twelve fields, which is what testList needs.
     */
    data class DatabaseTestModel(
            var a1: String,
            var a2: String?,
            var b1: Int,
            var b2: Int?,
            var c1: Long,
            var c2: Long?,
            var d1: Boolean,
            var d2: Boolean?,
            var e1: DateTime,
            var e2: DateTime?,
            var f1: Double,
            var f2: Double?
    ) {
        /**
         * Finds each column by name, not position, so it works with SELECT * whatever the column
         * order, and it skips _id. Columns ending in 1 use the NotNull getters, while those ending
         * in 2 use getters that can return null.
         */
        constructor(sqlQueryResultRow: SqlQueryResultRow) :
                this(
                        a1 = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_A1)),
                        a2 = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_A2)),
                        b1 = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_B1)),
                        b2 = sqlQueryResultRow.getInt(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_B2)),
                        c1 = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_C1)),
                        c2 = sqlQueryResultRow.getLong(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_C2)),
                        d1 = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_D1)),
                        d2 = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_D2)),
                        e1 = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_E1)),
                        e2 = sqlQueryResultRow.getDateTime(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_E2)),
                        f1 = sqlQueryResultRow.getDoubleNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_F1)),
                        f2 = sqlQueryResultRow.getDouble(sqlQueryResultRow.getColumnIndexByNameOrThrow(DatabaseTestModelContract.COLUMN_NAME_F2))
                )
    }

    /**
     * Gives the DDL, the inserts, the row mapper and most queries their names. testStringList
     * writes "a2" and "DatabaseTestModel" as literals, so renaming here does not reach that query.
     */
    object DatabaseTestModelContract {
        const val TABLE_NAME = "DatabaseTestModel"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_A1 = "a1"
        const val COLUMN_NAME_A2 = "a2"
        const val COLUMN_NAME_B1 = "b1"
        const val COLUMN_NAME_B2 = "b2"
        const val COLUMN_NAME_C1 = "c1"
        const val COLUMN_NAME_C2 = "c2"
        const val COLUMN_NAME_D1 = "d1"
        const val COLUMN_NAME_D2 = "d2"
        const val COLUMN_NAME_E1 = "e1"
        const val COLUMN_NAME_E2 = "e2"
        const val COLUMN_NAME_F1 = "f1"
        const val COLUMN_NAME_F2 = "f2"
    }

    private fun createDatabaseTestModelTable() {
        // Types match the model: Boolean goes to BOOL, DateTime to INTEGER, Double to REAL.
        // Nullability matches the 1/2 suffixes. IF NOT EXISTS keeps an existing table and its
        // rows. _id is never given by the inserts, so the database fills it.
        database.execute(
                "" +
                        "CREATE TABLE IF NOT EXISTS ${DatabaseTestModelContract.TABLE_NAME} (\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_ID} INTEGER PRIMARY KEY NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_A1} TEXT NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_A2} TEXT,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_B1} INTEGER NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_B2} INTEGER,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_C1} INTEGER NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_C2} INTEGER,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_D1} BOOL NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_D2} BOOL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_E1} INTEGER NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_E2} INTEGER,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_F1} REAL NOT NULL,\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_F2} REAL\n" +
                        ")"
        )
    }

    /**
     * Writes one row with positional parameters. The twelve columns, the twelve ? marks and the
     * twelve arguments must stay in the same order and count, or values land in the wrong columns.
     */
    private fun insert(m: DatabaseTestModel) {
        database.execute(
                "" +
                        "INSERT INTO ${DatabaseTestModelContract.TABLE_NAME} (\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_A1},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_A2},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_B1},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_B2},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_C1},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_C2},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_D1},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_D2},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_E1},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_E2},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_F1},\n" +
                        "    ${DatabaseTestModelContract.COLUMN_NAME_F2}\n" +
                        ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                m.a1,
                m.a2,
                m.b1,
                m.b2,
                m.c1,
                m.c2,
                m.d1,
                m.d2,
                m.e1,
                m.e2,
                m.f1,
                m.f2
        )
    }

    /**
     * Inserts four rows in order and returns them unchanged, so the caller has the expected values
     * that read-back rows must equal.
     */
    private fun insertTestData(): List<DatabaseTestModel> {
        // A fixed time, not now(), so the stored e1/e2 values can be compared exactly with what is
        // read back.
        val date = DateTime(2019, 7, 1, 13, 0, 0, 0)
        // Row 1 leaves every nullable field null. Row 2 sets all fields to ordinary values. Row 3
        // uses the Int and Long bounds, Double.MIN_VALUE (the smallest positive double) and
        // Double.MAX_VALUE. Row 4 has a 300-character a1. Rows 1 and 4 have a null a2, which
        // testNullQuery counts.
        val list = listOf(
                DatabaseTestModel(
                        a1 = "1",
                        a2 = null,
                        b1 = 1,
                        b2 = null,
                        c1 = 1L,
                        c2 = null,
                        d1 = true,
                        d2 = null,
                        e1 = date,
                        e2 = null,
                        f1 = 0.0,
                        f2 = null
                ),
                DatabaseTestModel(
                        a1 = "2",
                        a2 = "2",
                        b1 = 2,
                        b2 = 2,
                        c1 = 2L,
                        c2 = 2L,
                        d1 = true,
                        d2 = false,
                        e1 = date,
                        e2 = date,
                        f1 = 0.1234,
                        f2 = 1.1234
                ),
                DatabaseTestModel(
                        a1 = "3",
                        a2 = "3",
                        b1 = Int.MIN_VALUE,
                        b2 = Int.MAX_VALUE,
                        c1 = Long.MIN_VALUE,
                        c2 = Long.MAX_VALUE,
                        d1 = false,
                        d2 = true,
                        e1 = date,
                        e2 = date,
                        f1 = Double.MIN_VALUE,
                        f2 = Double.MAX_VALUE
                ),
                DatabaseTestModel(
                        a1 = "4".repeat(300),
                        a2 = null,
                        b1 = 1,
                        b2 = null,
                        c1 = 1L,
                        c2 = null,
                        d1 = true,
                        d2 = null,
                        e1 = date,
                        e2 = null,
                        f1 = 0.4567,
                        f2 = null
                )
        )
        // One statement per row, with no transaction around them.
        list.forEach { insert(it) }

        return list
    }

    /**
     * Order matters: the first four checks expect exactly the four seed rows. The later checks add
     * rows (two committed in a transaction, one from testInsert, two from testInsertList), which
     * would break those counts if run first.
     */
    fun runTests() {
        testList()
        testStringList()
        testNullQuery()
        testSimpleQueries()
        testSuccessfulTransaction()
        testFailingTransaction()
        testInsert()
        testInsertList()
    }

    /**
     * Checks that every field type survives a write and a read, bounds included.
     */
    fun testList() {
        // With no ORDER BY, comparing to entities as a List assumes rows come back in insertion
        // order.
        val list = database.getList({ entity -> DatabaseTestModel(entity) }, "SELECT * FROM ${DatabaseTestModelContract.TABLE_NAME}")
        assertEquals(entities, list)
    }

    fun testStringList() {
        // Reads a single column from all four rows, in insertion order: rows 1 and 4 hold null,
        // row 2 holds "2", row 3 holds "3".
        val stringList = database.getStringList("SELECT a2 FROM DatabaseTestModel")
        assertEquals(
            stringList,
            listOf(null, "2", "3", null)
        )
    }

    fun testNullQuery() {
        // Checks that SQL IS NULL matches the nulls bound at insert: only rows 1 and 4 qualify,
        // giving 2.
        val list = database.getList({ entity -> DatabaseTestModel(entity) }, "SELECT * FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE a2 IS NULL")
        assertEquals(2, list.size)
    }

    /**
     * Checks the scalar getters on one value each, with a1 picking the row: "1" picks the all-null
     * row, "2" the plain row, "3" the bounds row.
     */
    fun testSimpleQueries() {
        // The same COUNT(*) read as Int and as Long must both give 4 while only the seed rows
        // exist.
        assertEquals(4, database.getInt("SELECT COUNT(*) FROM ${DatabaseTestModelContract.TABLE_NAME}"))
        assertEquals(4L, database.getLong("SELECT COUNT(*) FROM ${DatabaseTestModelContract.TABLE_NAME}"))

        // A SQL NULL must come back as Kotlin null, not an empty or default value.
        assertEquals(null, database.getString("SELECT ${DatabaseTestModelContract.COLUMN_NAME_A2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "1"))
        assertEquals("2", database.getString("SELECT ${DatabaseTestModelContract.COLUMN_NAME_A2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "2"))
        assertEquals(null, database.getInt("SELECT ${DatabaseTestModelContract.COLUMN_NAME_B2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "1"))
        assertEquals(2, database.getInt("SELECT ${DatabaseTestModelContract.COLUMN_NAME_B2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "2"))
        assertEquals(null, database.getLong("SELECT ${DatabaseTestModelContract.COLUMN_NAME_C2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "1"))
        assertEquals(2L, database.getLong("SELECT ${DatabaseTestModelContract.COLUMN_NAME_C2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "2"))
        // Row 1 gives null; row 2 must give exactly 1.1234, since assertEquals uses ==, with no
        // tolerance.
        assertEquals(null, database.getDouble("SELECT ${DatabaseTestModelContract.COLUMN_NAME_F2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "1"))
        assertEquals(1.1234, database.getDouble("SELECT ${DatabaseTestModelContract.COLUMN_NAME_F2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "2"))
        // Covers all three states of the nullable Boolean: null in row 1, false in row 2, true in
        // row 3.
        assertEquals(null, database.getBoolean("SELECT ${DatabaseTestModelContract.COLUMN_NAME_D2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "1"))
        assertEquals(false, database.getBoolean("SELECT ${DatabaseTestModelContract.COLUMN_NAME_D2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "2"))
        assertEquals(true, database.getBoolean("SELECT ${DatabaseTestModelContract.COLUMN_NAME_D2} FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "3"))
    }

    /**
     * Checks that both inserts made inside transaction are kept once the block ends normally.
     */
    fun testSuccessfulTransaction() {
        database.transaction {
            // Both rows share the same a1; a1 has no unique rule, so the second insert adds a row
            // and the count counts both.
            insert(DatabaseTestModel(
                    a1 = "successful_transaction",
                    a2 = null,
                    b1 = 0,
                    b2 = null,
                    c1 = 0L,
                    c2 = null,
                    d1 = false,
                    d2 = null,
                    e1 = DateTime.now(),
                    e2 = null,
                    f1 = 0.0,
                    f2 = null
            ))
            insert(DatabaseTestModel(
                    a1 = "successful_transaction",
                    a2 = null,
                    b1 = 1,
                    b2 = null,
                    c1 = 2L,
                    c2 = null,
                    d1 = false,
                    d2 = null,
                    e1 = DateTime.now(),
                    e2 = null,
                    f1 = 0.0,
                    f2 = null
            ))
        }
        // Counts by a1 alone, so the now() timestamps and the other values are not checked.
        assertEquals(2, database.getInt("SELECT COUNT(*) FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "successful_transaction"))
    }

    /**
     * Checks that an exception thrown inside transaction undoes the inserts already made in it.
     */
    fun testFailingTransaction() {
        try {
            // This is the same pair of inserts as the successful test, with a distinct a1 so its
            // count cannot pick up those rows.
            database.transaction {
                insert(DatabaseTestModel(
                        a1 = "failing_transaction",
                        a2 = null,
                        b1 = 0,
                        b2 = null,
                        c1 = 0L,
                        c2 = null,
                        d1 = false,
                        d2 = null,
                        e1 = DateTime.now(),
                        e2 = null,
                        f1 = 0.0,
                        f2 = null
                ))
                insert(DatabaseTestModel(
                        a1 = "failing_transaction",
                        a2 = null,
                        b1 = 1,
                        b2 = null,
                        c1 = 2L,
                        c2 = null,
                        d1 = false,
                        d2 = null,
                        e1 = DateTime.now(),
                        e2 = null,
                        f1 = 0.0,
                        f2 = null
                ))
                // Thrown after both inserts so that rolling back must undo writes already done,
                // not just skip them.
                throw RuntimeException()
            }
        }
        catch (e: Exception) {
            // the transaction is expected to fail and roll back
        }
        finally {
            // In finally, so the check runs whether or not the exception left transaction. A
            // failure here raises AssertionError, which the catch above does not see because it
            // runs after it.
            assertEquals(0, database.getInt("SELECT COUNT(*) FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "failing_transaction"))
        }
    }

    /**
     * Checks the generic insert, which gets each column's value from the factory.
     */
    fun testInsert() {
        val date = DateTime(2000, 1, 1, 0, 0, 0, 0)
        val model = DatabaseTestModel(
                a1 = "testInsert",
                a2 = "testInsert",
                b1 = 0,
                b2 = 0,
                c1 = 0L,
                c2 = 0L,
                d1 = true,
                d2 = true,
                e1 = date,
                e2 = date,
                f1 = 0.0,
                f2 = 0.0
        )

        // The factory's array must list values in the same order as columnNames, a1 through f2,
        // since the two are paired by position.
        database.insert(
                tableName = DatabaseTestModelContract.TABLE_NAME,
                columnNames = listOf(
                        DatabaseTestModelContract.COLUMN_NAME_A1,
                        DatabaseTestModelContract.COLUMN_NAME_A2,
                        DatabaseTestModelContract.COLUMN_NAME_B1,
                        DatabaseTestModelContract.COLUMN_NAME_B2,
                        DatabaseTestModelContract.COLUMN_NAME_C1,
                        DatabaseTestModelContract.COLUMN_NAME_C2,
                        DatabaseTestModelContract.COLUMN_NAME_D1,
                        DatabaseTestModelContract.COLUMN_NAME_D2,
                        DatabaseTestModelContract.COLUMN_NAME_E1,
                        DatabaseTestModelContract.COLUMN_NAME_E2,
                        DatabaseTestModelContract.COLUMN_NAME_F1,
                        DatabaseTestModelContract.COLUMN_NAME_F2
                ),
                value = model,
                factory = { arrayOf(it.a1, it.a2, it.b1, it.b2, it.c1, it.c2, it.d1, it.d2, it.e1, it.e2, it.f1, it.f2) }
        )
        // Filtering on the unique a1 "testInsert" keeps earlier rows out of the count, so exactly
        // 1 row must match.
        assertEquals(
                database.getLong("SELECT COUNT(*) FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "testInsert"),
                1L)
    }

    /**
     * Like testInsert, but two models go through one insertList call with the same column list and
     * factory.
     */
    fun testInsertList() {
        val date = DateTime(2000, 1, 1, 0, 0, 0, 0)
        val models = listOf(
                DatabaseTestModel(
                        a1 = "testInsertList",
                        a2 = "testInsertList1",
                        b1 = 0,
                        b2 = 0,
                        c1 = 0L,
                        c2 = 0L,
                        d1 = true,
                        d2 = true,
                        e1 = date,
                        e2 = date,
                        f1 = 0.0,
                        f2 = 0.0
                ),
                DatabaseTestModel(
                        a1 = "testInsertList",
                        a2 = "testInsertList2",
                        b1 = 0,
                        b2 = 0,
                        c1 = 0L,
                        c2 = 0L,
                        d1 = true,
                        d2 = true,
                        e1 = date,
                        e2 = date,
                        f1 = 0.0,
                        f2 = 0.0
                )
        )

        // Both models share a1 and differ only in a2, so the count below shows both rows were
        // written, not one.
        database.insertList(
                tableName = DatabaseTestModelContract.TABLE_NAME,
                columnNames = listOf(
                        DatabaseTestModelContract.COLUMN_NAME_A1,
                        DatabaseTestModelContract.COLUMN_NAME_A2,
                        DatabaseTestModelContract.COLUMN_NAME_B1,
                        DatabaseTestModelContract.COLUMN_NAME_B2,
                        DatabaseTestModelContract.COLUMN_NAME_C1,
                        DatabaseTestModelContract.COLUMN_NAME_C2,
                        DatabaseTestModelContract.COLUMN_NAME_D1,
                        DatabaseTestModelContract.COLUMN_NAME_D2,
                        DatabaseTestModelContract.COLUMN_NAME_E1,
                        DatabaseTestModelContract.COLUMN_NAME_E2,
                        DatabaseTestModelContract.COLUMN_NAME_F1,
                        DatabaseTestModelContract.COLUMN_NAME_F2
                ),
                values = models,
                factory = { arrayOf(it.a1, it.a2, it.b1, it.b2, it.c1, it.c2, it.d1, it.d2, it.e1, it.e2, it.f1, it.f2) }
        )
        // Both inserted rows share a1 "testInsertList", so the count must be 2.
        assertEquals(
                database.getLong("SELECT COUNT(*) FROM ${DatabaseTestModelContract.TABLE_NAME} WHERE ${DatabaseTestModelContract.COLUMN_NAME_A1}=?", "testInsertList"),
                2L)
    }

    /**
     * Compares with Kotlin ==, so two nulls are equal and data classes, Lists and Doubles compare
     * by value.
     */
    private fun <T> assertEquals(expected: T, actual: T) {
        if(expected != actual) {
            // Putting both values in the message shows which side differed when one of the test
            // methods stops.
            throw AssertionError("expected '$expected' != actual '$actual'")
        }
    }
}

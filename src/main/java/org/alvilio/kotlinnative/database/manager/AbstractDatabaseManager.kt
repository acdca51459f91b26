package org.alvilio.kotlinnative.database.manager

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.factory.getDatabaseConnection
import org.alvilio.kotlinnative.database.manager.DatabaseManager.Companion.CURRENT_DATABASE_VERSION
import org.alvilio.kotlinnative.database.version.DatabaseVersionManager
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.DatabaseModel

abstract class AbstractDatabaseManager(serviceLocator: ServiceLocator) : DatabaseManager {

    /**
     * The constants are prefixes that need a value appended: a version number for
     * SQL_SET_USER_VERSION, and a table name after a space for SQL_DELETE_TABLE.
     */
    companion object {
        protected val SQL_QUERY_USER_VERSION = "PRAGMA user_version"
        protected val SQL_SET_USER_VERSION = "PRAGMA user_version="
        protected val SQL_QUERY_TABLE_NAMES = "SELECT name FROM sqlite_master WHERE type='table'"
        protected val SQL_DELETE_TABLE = "DROP TABLE IF EXISTS"
    }

    protected val logger: Logger by serviceLocator.getLogger(this)

    protected val databaseConnection: DatabaseConnection by getDatabaseConnection(serviceLocator)

    /**
     * Built on first use with the same locator and connection, so creating it also forces the
     * connection to be created.
     */
    private val databaseVersionManager: DatabaseVersionManager by lazy {
        DatabaseVersionManager(
            serviceLocator,
            databaseConnection
        )
    }

    override fun initialize() {
        initializeDatabase()
    }

    private fun initializeDatabase() {
        val userVersion = getUserVersion()
        if (userVersion == 0) {
            logger.i("create database")
            // Schema creation and the version stamp run inside the same transaction.
            databaseConnection.transaction {
                onCreateDatabase()
                setUserVersion(CURRENT_DATABASE_VERSION)
            }
        } else if (userVersion < CURRENT_DATABASE_VERSION) {
            logger.i("database update from version '$userVersion' to '$CURRENT_DATABASE_VERSION'")
            databaseConnection.transaction {
                onUpgradeDatabase(userVersion, CURRENT_DATABASE_VERSION)
                setUserVersion(CURRENT_DATABASE_VERSION)
            }
        } else if (userVersion > CURRENT_DATABASE_VERSION) {
            logger.i("database downgrade from version '$userVersion' to '$CURRENT_DATABASE_VERSION'")
            // For example, stored 5 and current 3 calls onDowngradeDatabase(5, 3); this branch
            // writes no new version.
            databaseConnection.transaction {
                onDowngradeDatabase(userVersion, CURRENT_DATABASE_VERSION)
            }

        }
    }

    private fun onCreateDatabase() {
        databaseVersionManager.onCreateDatabase()
    }

    private fun onUpgradeDatabase(oldVersion: Int, newVersion: Int) {
        databaseVersionManager.onUpgradeDatabase(oldVersion, newVersion)
    }

    private fun onDowngradeDatabase(oldVersion: Int, newVersion: Int) {
        databaseVersionManager.onDowngradeDatabase(oldVersion, newVersion)
    }

    private fun getUserVersion(): Int {
        // A null result from getLong maps to 0, which initializeDatabase treats as a database that
        // still needs creating.
        return databaseConnection.getLong(SQL_QUERY_USER_VERSION)?.toInt() ?: 0
    }

    private fun setUserVersion(userVersion: Int) {
        databaseConnection.execute("$SQL_SET_USER_VERSION $userVersion")
    }

    override fun <ModelType : DatabaseModel> tableExists(contract: Contract<ModelType>): Boolean {
        // Reads every table name from sqlite_master on each call and checks for an exact,
        // case-sensitive match with contract.tableName.
        val tableList = databaseConnection.getStringList(SQL_QUERY_TABLE_NAMES)
        return tableList.contains(contract.tableName)
    }

    override fun clearDatabase() {
        // Order: tables are dropped and the version reset before the subclass deletes the
        // database; a failed drop is only logged, so the later steps still run.
        dropAllTables()
        setUserVersion(0)
        deleteDatabase()
    }

    private fun dropAllTables() {
        // An exception at any table ends the loop, so the remaining tables are left in place.
        try {
            databaseConnection.getStringList(SQL_QUERY_TABLE_NAMES).forEach { tableName ->
                databaseConnection.execute("$SQL_DELETE_TABLE $tableName")
            }
        } catch (e: Exception) {
            logger.e("dropping all tables failed")
        }
    }

    /**
     * Implemented by subclasses; clearDatabase calls it last.
     */
    abstract fun deleteDatabase()

}

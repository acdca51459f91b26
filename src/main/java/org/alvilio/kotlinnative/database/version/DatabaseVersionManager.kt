/*
 * Routes database lifecycle callbacks to a create handler and an upgrade handler that share one
 * service locator and connection; an upgrade runs its migration step before creating missing
 * tables, and every downgrade throws.
 */
package org.alvilio.kotlinnative.database.version

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class DatabaseVersionManager(
        serviceLocator: ServiceLocator,
        databaseConnection: DatabaseConnection
) {
    private val databaseCreateHandler = DatabaseCreateHandler(serviceLocator, databaseConnection)
    private val databaseUpgradeHandler = DatabaseUpgradeHandler(serviceLocator, databaseConnection)

    fun onCreateDatabase() {
        databaseCreateHandler.createTablesIfNotExists()
    }

    fun onUpgradeDatabase(oldVersion: Int, newVersion: Int) {
        databaseUpgradeHandler.upgradeDatabase(oldVersion, newVersion)
        // Runs after the upgrade step, so tables missing from the old schema still get created.
        databaseCreateHandler.createTablesIfNotExists()
    }

    fun onDowngradeDatabase(oldVersion: Int, newVersion: Int) {
        throw RuntimeException("database version downgrade from '$oldVersion' to '$newVersion' not allowed")
    }
}

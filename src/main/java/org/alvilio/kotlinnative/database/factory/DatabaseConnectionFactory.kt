/*
 * Declares a factory for database connections, plus a helper that waits until first access to
 * resolve the factory from the service locator and create the connection.
 */
package org.alvilio.kotlinnative.database.factory

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

interface DatabaseConnectionFactory {
    fun createDatabaseConnection(): DatabaseConnection
}

fun getDatabaseConnection(serviceLocator: ServiceLocator): Lazy<DatabaseConnection> {
    return lazy { serviceLocator.getValue(DatabaseConnectionFactory::class).createDatabaseConnection() }
}

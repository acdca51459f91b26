/*
 * Builds Android database connections, giving every new connection the same service locator this
 * factory was constructed with, so they share its registered services.
 */
package org.alvilio.android.database.factory

import org.alvilio.android.database.connection.DatabaseConnectionImpl
import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.factory.DatabaseConnectionFactory
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class DatabaseConnectionFactoryImpl constructor(
    val serviceLocator: ServiceLocator): DatabaseConnectionFactory {

    override fun createDatabaseConnection(): DatabaseConnection {
        return DatabaseConnectionImpl(serviceLocator)
    }
}

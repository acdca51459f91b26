package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.factory.getDatabaseConnection
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

abstract class AbstractDao(serviceLocator: ServiceLocator) {
    /**
     * The database connection is filled lazily (meaning on demand) and
     * only once it is used, via a factory method.
     */
    protected val databaseConnection: DatabaseConnection by getDatabaseConnection(serviceLocator)
}

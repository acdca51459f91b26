package org.alvilio.kotlinnative.database.manager

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.model.database.DatabaseModel

interface DatabaseManager {

    companion object {
        const val CURRENT_DATABASE_VERSION = 14
    }

    /**
     * Initializes the Database for the first use.
     */
    fun initialize()


    fun clearDatabase()

    /**
     * Checks for a table in the database which can be described by the given [Contract].
     *
     * @param contract that describes the database table to look for.
     *
     * @return true if a table with the contract's table name exists, otherwise false.
     */
    fun <ModelType : DatabaseModel> tableExists(contract: Contract<ModelType>): Boolean
}

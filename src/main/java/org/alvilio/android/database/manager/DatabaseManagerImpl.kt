/*
 * Backs the shared database manager with one app-private SQLite file, reached through a Context
 * obtained from the service locator.
 */
package org.alvilio.android.database.manager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.alvilio.kotlinnative.database.manager.AbstractDatabaseManager
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get

class DatabaseManagerImpl(serviceLocator: ServiceLocator) :
    AbstractDatabaseManager(serviceLocator) {

    private val context: Context by serviceLocator.get()

    /**
     * Opens the file again on every read, creating it if absent, with no cursor factory.
     */
    val database:SQLiteDatabase
    get(){
       return context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE,null)
    }

    override fun deleteDatabase() {
        context.deleteDatabase(DATABASE_NAME)
    }

    companion object{
        const val DATABASE_NAME = "core.db"
    }
}

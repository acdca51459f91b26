/*
 * Casts a DatabaseManager down to DatabaseManagerImpl, throwing ClassCastException otherwise.
 */
package org.alvilio.android.database.manager

import org.alvilio.kotlinnative.database.manager.DatabaseManager

fun DatabaseManager.asDatabaseManagerImpl(): DatabaseManagerImpl {
    return this as DatabaseManagerImpl
}

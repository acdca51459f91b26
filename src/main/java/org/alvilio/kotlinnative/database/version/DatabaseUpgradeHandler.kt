/*
 * Migrates an existing database schema between numbered versions by running ALTER TABLE statements
 * that add new columns. Each version step is a separate guarded block, and the blocks run in
 * ascending version order.
 */
package org.alvilio.kotlinnative.database.version

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class DatabaseUpgradeHandler(
    serviceLocator: ServiceLocator,
    private val databaseConnection: DatabaseConnection
) {

    /**
     * A block runs when the upgrade crosses its version. For oldVersion 12 and newVersion 14 both
     * blocks run, for 13 to 14 only the second, and for 14 to 14 none.
     */
    fun upgradeDatabase(oldVersion: Int, newVersion: Int) {
        if (oldVersion < 13 && newVersion >= 13) {
            databaseConnection.execute(
                """ALTER TABLE TaskHistoryEntry
ADD mimeType TEXT"""
            )
            databaseConnection.execute(
                """ALTER TABLE Task
ADD imageKey TEXT"""
            )
        }
        // Adds the reminder columns to FavoriteTask one statement at a time, since each ALTER
        // TABLE here adds a single column. A failure stops the remaining additions.
        if (oldVersion < 14 && newVersion >= 14) {
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderTime INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderRepeatWeekly INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnMonday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnTuesday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnWednesday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnThursday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnFriday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnSaturday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderActiveOnSunday INTEGER"""
            )
            databaseConnection.execute(
                """ALTER TABLE FavoriteTask
ADD reminderTimeUpdatedAt INTEGER"""
            )
        }
    }
}

/*
 * Reads and writes favorite tasks, keyed by task UUID, through the database connection it gets
 * from AbstractDao, and maps rows with a FavoriteTaskContract taken from the service locator. A
 * favorite starts with insertFavoriteTask, which stores only the UUID and the current time.
 * updateFavoriteTaskReminder later fills its reminder columns, matching the row by the same UUID.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.FavoriteTaskContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.FavoriteTask
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.kotlinnative.di.servicelocator.get

class FavoriteTaskDaoImpl(serviceLocator: ServiceLocator) : AbstractDao(serviceLocator), FavoriteTaskDao {
    /**
     * Resolved through the service locator delegate; each get, list and insert call below passes
     * it to the connection to map FavoriteTask rows.
     */
    private val contract: FavoriteTaskContract by serviceLocator.get()

    /**
     * Newest first: rows with a later timestamp come before older ones.
     */
    override fun getAllSortedByTimestamp(): List<FavoriteTask> {
        val query = "SELECT * FROM FavoriteTask\n" +
                "    ORDER BY timestamp DESC"
        return databaseConnection.getListNotNull(contract, query)
    }

    /**
     * The nullable result covers a UUID that has no favorite row.
     */
    override fun getFavoriteByTaskUuid(taskUuid: String): FavoriteTask? {
        val query = "SELECT * FROM FavoriteTask WHERE\n" +
                "    taskUuid=?"
        return databaseConnection.get(contract, query, taskUuid)
    }

    override fun insertFavoriteTask(taskUuid: String) {
        // Builds the row from 0, the given UUID and DateTime.now(), and leaves the remaining ten
        // fields null for later writes.
        databaseConnection.insert(contract, FavoriteTask(0, taskUuid, DateTime.now(), null, null, null, null, null, null, null, null, null, null))
    }

    override fun updateFavoriteTaskReminder(
            taskUuid: String,
            reminderTime: LocalTime?,
            reminderRepeatWeekly: Boolean?,
            reminderActiveOnMonday: Boolean?,
            reminderActiveOnTuesday: Boolean?,
            reminderActiveOnWednesday: Boolean?,
            reminderActiveOnThursday: Boolean?,
            reminderActiveOnFriday: Boolean?,
            reminderActiveOnSaturday: Boolean?,
            reminderActiveOnSunday: Boolean?,
            reminderTimeUpdatedAt: DateTime?,
    ) {
        // The eleven placeholders bind by position: first the ten reminder columns in SET order,
        // then taskUuid for the WHERE clause.
        val query = "UPDATE \n" +
                "    FavoriteTask \n" +
                "SET\n" +
                "    reminderTime=?,\n" +
                "    reminderRepeatWeekly=?,\n" +
                "    reminderActiveOnMonday=?,\n" +
                "    reminderActiveOnTuesday=?,\n" +
                "    reminderActiveOnWednesday=?,\n" +
                "    reminderActiveOnThursday=?,\n" +
                "    reminderActiveOnFriday=?,\n" +
                "    reminderActiveOnSaturday=?,\n" +
                "    reminderActiveOnSunday=?,\n" +
                "    reminderTimeUpdatedAt=?\n" +
                "WHERE \n" +
                "    taskUuid=?"

        // These arguments must follow the placeholder order above; moving one shifts every later
        // value, and taskUuid would no longer reach the WHERE.
        databaseConnection.execute(query,
            reminderTime,
            reminderRepeatWeekly,
            reminderActiveOnMonday,
            reminderActiveOnTuesday,
            reminderActiveOnWednesday,
            reminderActiveOnThursday,
            reminderActiveOnFriday,
            reminderActiveOnSaturday,
            reminderActiveOnSunday,
            reminderTimeUpdatedAt,
            taskUuid)
    }

    override fun insertAll(favoriteTasks: List<FavoriteTask>) {
        databaseConnection.insertList(contract, favoriteTasks)
    }

    override fun removeFavoriteTask(taskUuid: String) {
        val query = "DELETE FROM FavoriteTask WHERE\n" +
                "    taskUuid=?"
        databaseConnection.get(contract, query, taskUuid)
    }
}

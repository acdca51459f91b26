package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.FavoriteTask
import org.alvilio.kotlinnative.util.date.LocalTime

interface FavoriteTaskDao {
    /**
     * Returns the list of saved FavoriteTasks sorted by their timestamps.
     */
    fun getAllSortedByTimestamp(): List<FavoriteTask>
    fun getFavoriteByTaskUuid(taskUuid: String): FavoriteTask?
    fun insertAll(favoriteTasks: List<FavoriteTask>)
    /**
     * This method saves the provided taskUuid into the linked table.
     */
    fun insertFavoriteTask(taskUuid: String)
    /**
     * This method removes the provided taskUuid from the linked table.
     */
    fun removeFavoriteTask(taskUuid: String)
    fun updateFavoriteTaskReminder(taskUuid: String,
                                   reminderTime: LocalTime?,
                                   reminderRepeatWeekly: Boolean?,
                                   reminderActiveOnMonday: Boolean?,
                                   reminderActiveOnTuesday: Boolean?,
                                   reminderActiveOnWednesday: Boolean?,
                                   reminderActiveOnThursday: Boolean?,
                                   reminderActiveOnFriday: Boolean?,
                                   reminderActiveOnSaturday: Boolean?,
                                   reminderActiveOnSunday: Boolean?,
                                   reminderTimeUpdatedAt: DateTime?)
}

/*
 * Declares lookup of one Task by uuid, all Tasks of a training, and bulk insert and delete-all on
 * a caller-supplied connection.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.model.database.content.task.Task

interface TaskDao {
    fun getByUuid(taskUuid: String): Task
    fun getByTraining(trainingUuid: String): List<Task>
    fun insertList(databaseConnection: DatabaseConnection, tasks: List<Task>)
    fun clearAll(databaseConnection: DatabaseConnection)
}

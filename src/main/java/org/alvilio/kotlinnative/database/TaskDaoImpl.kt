/*
 * Implements TaskDao with parameterised SELECTs on the Task table, mapped through the injected
 * TaskContract. Reads use the inherited databaseConnection, and writes use the connection
 * argument.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.content.TaskContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.task.Task

class TaskDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), TaskDao {

    private val contract: TaskContract by serviceLocator.get(TaskContract::class)

    override fun getByUuid(taskUuid: String): Task {
        return databaseConnection.getNotNull(
            contract,
            "SELECT * FROM Task WHERE uuid =?",
            taskUuid
        )
    }

    /**
     * Rows come back sorted by orderIndex ascending, so the list follows the stored task order
     * within the training.
     */
    override fun getByTraining(trainingUuid: String): List<Task> {
        return databaseConnection.getListNotNull(
            contract,
            """SELECT * FROM Task
    WHERE trainingUuid =?
    ORDER BY orderIndex ASC""",
            trainingUuid
        )
    }

    /**
     * The parameter shadows the inherited databaseConnection, so inserts run on the caller's
     * connection.
     */
    override fun insertList(databaseConnection: DatabaseConnection, tasks: List<Task>) {
        databaseConnection.insertList(
            contract,
            tasks
        )
    }

    /**
     * Removes every Task row unconditionally, through the passed-in connection.
     */
    override fun clearAll(databaseConnection: DatabaseConnection) {
        databaseConnection.execute("DELETE FROM Task")
    }
}

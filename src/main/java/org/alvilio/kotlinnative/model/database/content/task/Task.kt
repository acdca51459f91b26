/*
 * Base model for a training's task, built from a database row, a REST model or explicit values.
 * The companion factories read the category first and build the matching subclass: StandardTask
 * for Task and GameTask for Game. That same category backs the isStandardTask and isGameTask
 * checks.
 */
package org.alvilio.kotlinnative.model.database.content.task

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.model.rest.content.task.GameTaskRestModel
import org.alvilio.kotlinnative.model.rest.content.task.StandardTaskRestModel
import org.alvilio.kotlinnative.model.rest.content.task.TaskRestModel

abstract class Task : DatabaseModel {

    constructor(
        uuid: String,
        name: String,
        category: Category,
        order: Int,
        trainingUuid: String
    ) {
        this.uuid = uuid
        this.name = name
        this.category = category
        this.order = order
        this.trainingUuid = trainingUuid
    }

    constructor(sqlQueryResultRow: SqlQueryResultRow) {
        // Each column is found by name, so the order of columns in the row does not matter.
        this.uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid"))
        this.name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name"))
        // Enum valueOf needs an exact constant name, so a stored value such as game instead of
        // Game throws IllegalArgumentException.
        this.category =
            Category.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("category")))
        // The column is named orderIndex, not order.
        this.order =
            sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("orderIndex"))
        this.trainingUuid =
            sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("trainingUuid"))

    }

    /**
     * The training uuid is passed in separately rather than read from the REST model.
     */
    constructor(taskRestModel: TaskRestModel, trainingUuid: String) {
        this.uuid = taskRestModel.uuid
        this.name = taskRestModel.name
        this.category = taskRestModel.category
        this.order = taskRestModel.order
        this.trainingUuid = trainingUuid

    }

    companion object {

        fun create(sqlQueryResultRow: SqlQueryResultRow): Task {

            // The category is read here only to choose the subclass, and that subclass's
            // constructor reads the row again.
            val category =
                Category.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("category")))

            return when (category) {
                Category.Task -> StandardTask(sqlQueryResultRow)
                Category.Game -> GameTask(sqlQueryResultRow)
            }

        }

        fun create(taskRestModel: TaskRestModel, trainingUuid: String): Task {

            val category = taskRestModel.category

            return when (category) {
                // If the REST model's category does not match its real class, the cast throws
                // ClassCastException.
                Category.Task -> StandardTask(taskRestModel as StandardTaskRestModel, trainingUuid)
                Category.Game -> GameTask(taskRestModel as GameTaskRestModel, trainingUuid)
            }

        }

    }

    enum class Category {
        Task,
        Game
    }

    var uuid: String
    var name: String
    var category: Category
    /**
     * Every constructor overwrites this initial 0.
     */
    var order: Int = 0
    var trainingUuid: String

    fun isStandardTask(): Boolean {
        return (this.category == Category.Task)
    }

    fun isGameTask(): Boolean {
        return (this.category == Category.Game)
    }

}

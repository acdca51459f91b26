/*
 * Maps every Task, standard or game, to the single Task table. Common fields fill the first five
 * insert columns, and imageKey is set only for standard tasks. Each kind of task data is encoded
 * to a JSON string by the Json instance from the service locator and goes into its own column,
 * with NULL where the task lacks that data. Reading a row back is handed to Task.create. Insert
 * values line up by position with columnNamesForInsert, so the seventeen entries of each must stay
 * in the same order.
 */
package org.alvilio.kotlinnative.database.contracts.content

import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.task.GameTask
import org.alvilio.kotlinnative.model.database.content.task.GameTaskData
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.model.database.content.task.StandardTaskData
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.rest.serializer.GameTaskDataSerializer
import org.alvilio.kotlinnative.rest.serializer.StandardTaskDataSerializer

class TaskContract(
    serviceLocator: ServiceLocator
) : Contract<Task> {
    /**
     * Read through the delegate that serviceLocator.get returns; the settings of this Json
     * instance decide the text stored in every data column.
     */
    private val json: Json by serviceLocator.get(Json::class)

    override val tableName: String = TABLE_NAME

    override val columnNamesForInsert: List<String> = listOf(
        COLUMN_NAME_UUID,
        COLUMN_NAME_NAME,
        COLUMN_NAME_CATEGORY,
        COLUMN_NAME_ORDER,
        COLUMN_NAME_TRAINING_UUID,
        COLUMN_NAME_IMAGE_KEY,
        COLUMN_NAME_AUDIO_TASK_DATA,
        COLUMN_NAME_NUMBERED_LIST_TASK_DATA,
        COLUMN_NAME_PHOTO_TASK_DATA,
        COLUMN_NAME_QUIZ_TASK_DATA,
        COLUMN_NAME_RATING_TASK_DATA,
        COLUMN_NAME_TEXT_TASK_DATA,
        COLUMN_NAME_DRAW_GAME_DATA,
        COLUMN_NAME_MEMORY_GAME_DATA,
        COLUMN_NAME_PLUS_MINUS_GAME_DATA,
        COLUMN_NAME_SELECT_GAME_DATA,
        COLUMN_NAME_SWIPE_GAME_DATA
    )

    /**
     * Each safe cast yields null for the other kind of task. For a GameTask, standardTask is null,
     * so all six standard-data values are null and only the game-data columns can hold JSON.
     */
    override fun convertEntityToValues(entity: Task): Array<Any?> {
        val standardTask = entity as? StandardTask
        val gameTask = entity as? GameTask
        // imageKey is chosen by isStandardTask() and a hard cast rather than the safe cast above,
        // so isStandardTask() returning true for a non-StandardTask throws ClassCastException.
        return arrayOf(
            entity.uuid,
            entity.name,
            entity.category,
            entity.order,
            entity.trainingUuid,
            if (entity.isStandardTask()) (entity as StandardTask).imageKey else null,
            serializeStandardTaskData(standardTask?.audioTaskData),
            serializeStandardTaskData(standardTask?.numberedListTaskData),
            serializeStandardTaskData(standardTask?.photoTaskData),
            serializeStandardTaskData(standardTask?.quizTaskData),
            serializeStandardTaskData(standardTask?.ratingTaskData),
            serializeStandardTaskData(standardTask?.textTaskData),
            serializeGameTaskData(gameTask?.drawGameData),
            serializeGameTaskData(gameTask?.memoryGameData),
            serializeGameTaskData(gameTask?.plusMinusGameData),
            serializeGameTaskData(gameTask?.selectGameData),
            serializeGameTaskData(gameTask?.swipeGameData)
        )
    }

    /**
     * Null input gives a null result, so missing data is stored as SQL NULL rather than as an
     * encoded JSON value; present data is encoded with StandardTaskDataSerializer.
     */
    private fun serializeStandardTaskData(taskData: StandardTaskData?): String? {
        if (taskData == null) {
            return null
        }
        return json.encodeToString(StandardTaskDataSerializer, taskData)
    }

    /**
     * Follows the same null rule as serializeStandardTaskData, but encodes with
     * GameTaskDataSerializer.
     */
    private fun serializeGameTaskData(taskData: GameTaskData?): String? {
        if (taskData == null) {
            return null
        }
        return json.encodeToString(GameTaskDataSerializer, taskData)
    }

    /**
     * Decoding the JSON data columns back into task objects is left to Task.create.
     */
    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): Task {
        return Task.create(sqlQueryResultRow)
    }

    /**
     * The six fixed columns are NOT NULL, while imageKey and all eleven data columns allow NULL,
     * which lets one table hold both kinds of task.
     */
    override val createTableSqlStatement: String get() {
        return """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT UNIQUE NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL,
                $COLUMN_NAME_CATEGORY TEXT NOT NULL,
                $COLUMN_NAME_ORDER INTEGER NOT NULL,
                $COLUMN_NAME_TRAINING_UUID TEXT NOT NULL,

                $COLUMN_NAME_IMAGE_KEY TEXT,

                $COLUMN_NAME_AUDIO_TASK_DATA TEXT,
                $COLUMN_NAME_NUMBERED_LIST_TASK_DATA TEXT,
                $COLUMN_NAME_PHOTO_TASK_DATA TEXT,
                $COLUMN_NAME_QUIZ_TASK_DATA TEXT,
                $COLUMN_NAME_RATING_TASK_DATA TEXT,
                $COLUMN_NAME_TEXT_TASK_DATA TEXT,

                $COLUMN_NAME_DRAW_GAME_DATA TEXT,
                $COLUMN_NAME_MEMORY_GAME_DATA TEXT,
                $COLUMN_NAME_PLUS_MINUS_GAME_DATA TEXT,
                $COLUMN_NAME_SELECT_GAME_DATA TEXT,
                $COLUMN_NAME_SWIPE_GAME_DATA TEXT
            )
        """.trimIndent()
    }

    companion object {
        const val TABLE_NAME = "Task"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_NAME = "name"
        const val COLUMN_NAME_CATEGORY = "category"
        /**
         * orderIndex keeps the column clear of the reserved SQL word ORDER.
         */
        const val COLUMN_NAME_ORDER = "orderIndex"
        const val COLUMN_NAME_TRAINING_UUID = "trainingUuid"
        const val COLUMN_NAME_IMAGE_KEY = "imageKey"
        const val COLUMN_NAME_AUDIO_TASK_DATA = "audioTaskData"
        const val COLUMN_NAME_NUMBERED_LIST_TASK_DATA = "numberedListTaskData"
        const val COLUMN_NAME_PHOTO_TASK_DATA = "photoTaskData"
        const val COLUMN_NAME_QUIZ_TASK_DATA = "quizTaskData"
        const val COLUMN_NAME_RATING_TASK_DATA = "ratingTaskData"
        const val COLUMN_NAME_TEXT_TASK_DATA = "textTaskData"
        const val COLUMN_NAME_DRAW_GAME_DATA = "drawGameData"
        const val COLUMN_NAME_MEMORY_GAME_DATA = "memoryGameData"
        const val COLUMN_NAME_PLUS_MINUS_GAME_DATA = "plusMinusGameData"
        const val COLUMN_NAME_SELECT_GAME_DATA = "selectGameData"
        const val COLUMN_NAME_SWIPE_GAME_DATA = "swipeGameData"
    }
}

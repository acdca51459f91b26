/*
 * Models a game-category task whose kind of game is set by which of five nullable game data slots
 * is filled. It can be built from explicit values, from a database result row, or from a REST
 * model plus the owning training UUID. When built from a row, every slot is decoded by one shared
 * game data serializer. Each is...Game check only tests its own slot for null. Nothing stops
 * several slots being set at once, so more than one check can be true, or none.
 */
package org.alvilio.kotlinnative.model.database.content.task

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.content.task.GameTaskRestModel
import org.alvilio.kotlinnative.rest.serializer.GameTaskDataSerializer

class GameTask : Task {

    /**
     * The slots are independent, and no constructor clears one because another is set.
     */
    var drawGameData: DrawGameData? = null
    var memoryGameData: MemoryGameData? = null
    var plusMinusGameData: PlusMinusGameData? = null
    var selectGameData: SelectGameData? = null
    var swipeGameData: SwipeGameData? = null

    /**
     * Passes Category.Game to the superclass itself, then stores the five slots exactly as given,
     * nulls included.
     */
    constructor(
        uuid: String,
        name: String,
        order: Int,
        trainingUuid: String,
        drawGameData: DrawGameData?,
        memoryGameData: MemoryGameData?,
        plusMinusGameData: PlusMinusGameData?,
        selectGameData: SelectGameData?,
        swipeGameData: SwipeGameData?
    ) : super(
        uuid = uuid,
        name = name,
        category = Category.Game,
        order = order,
        trainingUuid = trainingUuid
    ) {
        this.drawGameData = drawGameData
        this.memoryGameData = memoryGameData
        this.plusMinusGameData = plusMinusGameData
        this.selectGameData = selectGameData
        this.swipeGameData = swipeGameData
    }

    constructor(sqlQueryResultRow: SqlQueryResultRow) : super(
        sqlQueryResultRow
    ) {
        // Each column is decoded with GameTaskDataSerializer and then cast to the slot's type. A
        // null value passes the cast. A non-null object of another GameTaskData subtype makes the
        // cast throw ClassCastException.
        this.drawGameData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("drawGameData"),
            GameTaskDataSerializer
        ) as DrawGameData?
        this.memoryGameData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("memoryGameData"),
            GameTaskDataSerializer
        ) as MemoryGameData?
        this.plusMinusGameData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("plusMinusGameData"),
            GameTaskDataSerializer
        ) as PlusMinusGameData?
        this.selectGameData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("selectGameData"),
            GameTaskDataSerializer
        ) as SelectGameData?
        this.swipeGameData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("swipeGameData"),
            GameTaskDataSerializer
        ) as SwipeGameData?
    }

    /**
     * The training UUID comes from the caller rather than from the REST model, while the five
     * slots are taken straight from it.
     */
    constructor(gameTaskRestModel: GameTaskRestModel, trainingUuid: String): super(gameTaskRestModel, trainingUuid) {
        this.drawGameData = gameTaskRestModel.drawGameData
        this.memoryGameData = gameTaskRestModel.memoryGameData
        this.plusMinusGameData = gameTaskRestModel.plusMinusGameData
        this.selectGameData = gameTaskRestModel.selectGameData
        this.swipeGameData = gameTaskRestModel.swipeGameData
    }

    /**
     * This is true exactly when the draw slot is non-null. The other four checks work the same way
     * and do not exclude each other.
     */
    fun isDrawGame(): Boolean {
        return drawGameData != null
    }

    fun isMemoryGame(): Boolean {
        return memoryGameData != null
    }

    fun isPlusMinusGame(): Boolean {
        return plusMinusGameData != null
    }

    fun isSelectGame(): Boolean {
        return selectGameData != null
    }

    fun isSwipeGame(): Boolean {
        return swipeGameData != null
    }
}

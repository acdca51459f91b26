/*
 * Describes a game task for the REST layer, passing uuid, name and order to TaskRestModel with the
 * category fixed to Task.Category.Game.
 */
package org.alvilio.kotlinnative.model.rest.content.task

import org.alvilio.kotlinnative.model.database.content.task.DrawGameData
import org.alvilio.kotlinnative.model.database.content.task.MemoryGameData
import org.alvilio.kotlinnative.model.database.content.task.PlusMinusGameData
import org.alvilio.kotlinnative.model.database.content.task.SelectGameData
import org.alvilio.kotlinnative.model.database.content.task.SwipeGameData
import org.alvilio.kotlinnative.model.database.content.task.Task

class GameTaskRestModel(
    uuid: String,
    name: String,
    order: Int,
    val drawGameData: DrawGameData?,
    val memoryGameData: MemoryGameData?,
    val plusMinusGameData: PlusMinusGameData?,
    val selectGameData: SelectGameData?,
    val swipeGameData: SwipeGameData?
) : TaskRestModel(uuid, name, Task.Category.Game, order)

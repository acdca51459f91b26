/*
 * Base for game data, which tags each subclass with one of five game kinds.
 */
package org.alvilio.kotlinnative.model.database.content.task

abstract class GameTaskData(val type: Type){

    enum class Type{
        Draw,
        Memory,
        PlusMinus,
        Select,
        Swipe
    }
}

/*
 * Abstract base that fixes each task's category, taken from the Type enum, at construction.
 */
package org.alvilio.kotlinnative.model.database.content.task

abstract class StandardTaskData(val type: Type){

    enum class Type{
        Audio,
        NumberedList,
        Photo,
        Quiz,
        Rating,
        Text
    }
}

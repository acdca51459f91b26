/*
 * Adds a stimuli list to game task data, passing type on to GameTaskData.
 */
package org.alvilio.kotlinnative.model.database.content.task

abstract class StimuliGameData(
    type: Type,
    val stimuli: List<Stimulus>
) : GameTaskData(type){

}

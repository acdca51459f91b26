/*
 * Stimulus-based game data fixed to the Swipe game type.
 */
package org.alvilio.kotlinnative.model.database.content.task

class SwipeGameData : StimuliGameData {

    constructor(stimuli: List<Stimulus>) : super(GameTaskData.Type.Swipe, stimuli) {

    }

}

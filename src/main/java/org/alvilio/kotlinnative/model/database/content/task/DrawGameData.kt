/*
 * Draw game data is a stimulus list tagged with the Draw game type.
 */
package org.alvilio.kotlinnative.model.database.content.task

class DrawGameData(stimuli: List<Stimulus>) : StimuliGameData(
    type = Type.Draw,
    stimuli = stimuli
) {

}

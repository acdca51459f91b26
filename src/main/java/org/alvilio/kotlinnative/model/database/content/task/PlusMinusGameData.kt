/*
 * Plus-minus game data is a stimulus list tagged with the PlusMinus game type.
 */
package org.alvilio.kotlinnative.model.database.content.task

class PlusMinusGameData(stimuli: List<Stimulus>) : StimuliGameData(
    type = Type.PlusMinus,
    stimuli = stimuli
) {

}

/*
 * Adds to the game fragment a random source, a list for per-stimulus results and a working copy of
 * the stimuli, which is taken from the game data when the views are set up.
 */
package org.alvilio.android.components.task.game.types

import java.util.Random
import org.alvilio.kotlinnative.components.task.game.StimuliGameStimulusResult
import org.alvilio.kotlinnative.model.database.content.task.StimuliGameData
import org.alvilio.kotlinnative.model.database.content.task.Stimulus

abstract class StimuliGameFragment : GameFragment() {

    protected val random: Random = Random()

    val results: MutableList<StimuliGameStimulusResult> = mutableListOf()

    protected var stimuli = mutableListOf<Stimulus>()

    override fun initializeViews() {
        // This makes a new mutable list, so changes leave the game data's list alone; the cast
        // throws ClassCastException if gameData is not StimuliGameData.
        stimuli = (this.gameData as StimuliGameData).stimuli.toMutableList()
        super.initializeViews()
    }

    companion object {
        const val FRAME_TIME_NOT_INITIALIZED = -2L
        const val FRAME_TIME_CALLBACKS_STARTING = -1L
        const val FRAME_TIME_CALLBACKS_STOPPED = -3L
        const val FRAME_TIME_WAITING = -4L
    }
}

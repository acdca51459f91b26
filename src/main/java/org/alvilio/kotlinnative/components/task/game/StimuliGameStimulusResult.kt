/*
 * Serializable outcome of one answered stimulus: its correctness and its response time in
 * milliseconds.
 */
package org.alvilio.kotlinnative.components.task.game

import kotlinx.serialization.Serializable

@Serializable
data class StimuliGameStimulusResult(
    val stimulusUuid: String,
    val correctAnswer: Boolean,
    val responseTimeMillis: Long
)

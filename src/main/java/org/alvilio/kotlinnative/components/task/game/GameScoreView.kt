/*
 * Marker view interface for the game score screen that adds nothing to View.
 */
package org.alvilio.kotlinnative.components.task.game

import org.alvilio.kotlinnative.components.View

interface GameScoreView : View

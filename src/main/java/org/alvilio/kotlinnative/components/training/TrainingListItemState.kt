/*
 * Defines the three states a training list item can take: done, active and disabled.
 */
package org.alvilio.kotlinnative.components.training

enum class TrainingListItemState {
    Done,
    Active,
    Disabled
}

/*
 * Constructs a new TrainingContract on every call, with no binding or singleton wrapper around it.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.TrainingContract

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x36x1 : () -> TrainingContract {
    override fun invoke(): TrainingContract {
        return TrainingContract()
    }
}

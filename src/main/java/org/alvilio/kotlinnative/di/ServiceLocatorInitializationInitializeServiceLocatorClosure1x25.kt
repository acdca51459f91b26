/*
 * Binds StatisticEventContract through singleton; the object needs no builder or outer closure,
 * because the contract takes no arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.StatisticEventContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x25 : () -> Binding<StatisticEventContract> {
    override fun invoke(): Binding<StatisticEventContract> {
        return binding {
            // The lambda reads nothing from the service locator, so this binding depends on no
            // other binding.
            bindingProvider = singleton { StatisticEventContract() }
        }
    }
}

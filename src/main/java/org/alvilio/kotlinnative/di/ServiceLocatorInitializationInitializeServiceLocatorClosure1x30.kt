/*
 * Registers EmergencyContactContract under its own class as the key, with a singleton provider
 * whose factory calls the no-argument constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.EmergencyContactContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

/**
 * Implementing the function type lets this object be passed and called wherever a () ->
 * Binding<EmergencyContactContract> is expected.
 */
internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x30 : () -> Binding<EmergencyContactContract> {
    override fun invoke(): Binding<EmergencyContactContract> {
        val binding = binding(EmergencyContactContract::class)
        binding.bindingProvider = singleton { EmergencyContactContract() }
        return binding
    }
}

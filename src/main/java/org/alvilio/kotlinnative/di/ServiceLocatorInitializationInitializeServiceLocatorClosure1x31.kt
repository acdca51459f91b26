/*
 * Supplies a binding for LastTableUpdateContract, with the class reference as the key and a
 * singleton provider that builds the contract with no arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.LastTableUpdateContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x31 : () -> Binding<LastTableUpdateContract> {
    override fun invoke(): Binding<LastTableUpdateContract> {
        val binding = binding(LastTableUpdateContract::class)
        // No dependencies are passed in, unlike the AppVersionsApi closure that takes a builder.
        binding.bindingProvider = singleton { LastTableUpdateContract() }
        return binding
    }
}

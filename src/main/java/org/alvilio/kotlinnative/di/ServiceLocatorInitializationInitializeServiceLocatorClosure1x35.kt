/*
 * Returns a binding keyed by CompetenceContract, whose provider comes from singleton and creates a
 * CompetenceContract with its no-argument constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.CompetenceContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x35 : () -> Binding<CompetenceContract> {
    override fun invoke(): Binding<CompetenceContract> {
        val binding = binding(CompetenceContract::class)
        // Assigning bindingProvider before returning means the binding leaves invoke already
        // paired with its factory.
        binding.bindingProvider = singleton { CompetenceContract() }
        return binding
    }
}

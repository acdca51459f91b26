/*
 * Creates the FollowUpActionContract binding and sets its provider to singleton over a lambda that
 * constructs the contract directly.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.FollowUpActionContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x32 : () -> Binding<FollowUpActionContract> {
    override fun invoke(): Binding<FollowUpActionContract> {
        val binding = binding(FollowUpActionContract::class)
        // The types must line up: the binding is a Binding<FollowUpActionContract>, so the
        // provider's lambda must produce that same type.
        binding.bindingProvider = singleton { FollowUpActionContract() }
        return binding
    }
}

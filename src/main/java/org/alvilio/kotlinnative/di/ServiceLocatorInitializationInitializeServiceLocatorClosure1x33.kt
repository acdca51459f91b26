/*
 * Pairs FollowUpActionStepContract with a singleton provider and returns a binding whose factory
 * calls the contract's constructor without arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.FollowUpActionStepContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x33 : () -> Binding<FollowUpActionStepContract> {
    override fun invoke(): Binding<FollowUpActionStepContract> {
        // Each invoke calls binding() and singleton() anew, and this object keeps nothing between
        // calls.
        val binding = binding(FollowUpActionStepContract::class)
        binding.bindingProvider = singleton { FollowUpActionStepContract() }
        return binding
    }
}

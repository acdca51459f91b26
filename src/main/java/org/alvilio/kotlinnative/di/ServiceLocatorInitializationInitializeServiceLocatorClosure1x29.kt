/*
 * Produces the locator binding for TherapyPlanHistoryEntryContract, pairing its class key with a
 * singleton provider that builds the contract with no arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.TherapyPlanHistoryEntryContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x29 : () -> Binding<TherapyPlanHistoryEntryContract> {
    override fun invoke(): Binding<TherapyPlanHistoryEntryContract> {
        val binding = binding(TherapyPlanHistoryEntryContract::class)
        // This line hands the lambda to singleton rather than calling it, so no contract is
        // constructed directly by this line.
        binding.bindingProvider = singleton { TherapyPlanHistoryEntryContract() }
        return binding
    }
}

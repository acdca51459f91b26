/*
 * Builds a service-locator binding keyed by ChatUserContract, whose provider comes from singleton
 * and creates the contract with its no-argument constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.ChatUserContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x27 : () -> Binding<ChatUserContract> {
    override fun invoke(): Binding<ChatUserContract> {
        val binding = binding(ChatUserContract::class)
        // The provider is set before the return, so callers never receive this binding with it
        // unset.
        binding.bindingProvider = singleton { ChatUserContract() }
        return binding
    }
}

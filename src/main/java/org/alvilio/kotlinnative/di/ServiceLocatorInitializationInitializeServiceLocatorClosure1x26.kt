/*
 * Binds ConversationMessageContract through singleton; an object suffices because the contract is
 * constructed with no arguments and no locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.ConversationMessageContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x26 : () -> Binding<ConversationMessageContract> {
    override fun invoke(): Binding<ConversationMessageContract> {
        return binding {
            // The lambda takes nothing from the service locator, so this binding depends on no
            // other binding.
            bindingProvider = singleton { ConversationMessageContract() }
        }
    }
}

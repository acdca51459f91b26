/*
 * Binds AppPreferenceContract through singleton; as an object it needs no builder, since the
 * contract is made with no arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.AppPreferenceContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x24 : () -> Binding<AppPreferenceContract> {
    override fun invoke(): Binding<AppPreferenceContract> {
        return binding {
            // Unlike the REST bindings, this lambda takes nothing from the service locator.
            bindingProvider = singleton { AppPreferenceContract() }
        }
    }
}

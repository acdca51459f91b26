/*
 * Binds a single configured kotlinx.serialization Json for the service locator; the object holds
 * no state.
 */
package org.alvilio.kotlinnative.di

import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.instance

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x21 : () -> Binding<Json> {
    override fun invoke(): Binding<Json> {
        return binding {
            // The Json is built eagerly when invoke runs. It writes default values, accepts
            // lenient input, skips unknown keys and allows NaN or Infinity.
            bindingProvider = instance(Json { encodeDefaults = true; isLenient = true; ignoreUnknownKeys = true; allowSpecialFloatingPointValues = true })
        }
    }
}

/*
 * Supplies the TrackerApi binding, backed by TrackerRestClient: invoke returns a binding whose
 * provider is singleton over a lambda that builds the client from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.TrackerApi
import org.alvilio.kotlinnative.rest.clients.TrackerRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x8(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<TrackerApi> {

    override fun invoke(): Binding<TrackerApi> {
        return binding {
            // TrackerRestClient has to be a subtype of TrackerApi for this to compile, because the
            // binding is typed Binding<TrackerApi>.
            bindingProvider = singleton {
                TrackerRestClient(
                    serviceLocatorBuilder.serviceLocator
                )
            }
        }
    }

}

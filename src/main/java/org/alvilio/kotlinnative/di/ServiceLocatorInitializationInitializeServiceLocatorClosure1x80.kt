/*
 * Sets how DataPrivacyPolicyLinkResolver is obtained: invoke returns a binding whose provider is
 * singleton around a lambda that creates DataPrivacyPolicyLinkResolverImpl from the builder's
 * service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.components.dataprivacy.DataPrivacyPolicyLinkResolver
import org.alvilio.kotlinnative.components.dataprivacy.DataPrivacyPolicyLinkResolverImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x80(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<DataPrivacyPolicyLinkResolver> {

    override fun invoke(): Binding<DataPrivacyPolicyLinkResolver> {
        return binding {
            // Only the builder is stored here, not the locator, so serviceLocator is fetched from
            // the builder at the moment the lambda runs.
            bindingProvider = singleton { DataPrivacyPolicyLinkResolverImpl(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

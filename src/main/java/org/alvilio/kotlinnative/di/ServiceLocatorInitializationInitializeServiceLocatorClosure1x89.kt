/*
 * Produces the MarkdownLinkResolver binding, whose singleton factory builds a
 * MarkdownLinkResolverImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.markdown.MarkdownLinkResolver
import org.alvilio.kotlinnative.markdown.MarkdownLinkResolverImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x89(
    private val builder: ServiceLocatorBuilder
) : () -> Binding<MarkdownLinkResolver> {
    override fun invoke(): Binding<MarkdownLinkResolver> {
        return binding {
            // builder.serviceLocator is read inside the lambda, so it is looked up when the
            // factory runs, not when invoke builds the binding.
            bindingProvider = singleton { MarkdownLinkResolverImpl(builder.serviceLocator) }
        }
    }
}

/*
 * Produces the service-locator binding that maps MarkwonFactory to a MarkwonFactoryImpl, which a
 * singleton provider creates from the builder's locator.
 */
package org.alvilio.android.di

import org.alvilio.android.markdown.MarkwonFactory
import org.alvilio.android.markdown.MarkwonFactoryImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x6(private val builder: ServiceLocatorBuilder) : () -> Binding<MarkwonFactory> {

    override fun invoke(): Binding<MarkwonFactory> {
        return binding(MarkwonFactory::class).apply {
            // Because builder.serviceLocator is read inside this lambda, it is fetched only when
            // the provider runs the lambda, not when invoke assembles the binding.
            bindingProvider = singleton {
                MarkwonFactoryImpl(
                        builder.serviceLocator
                )
            }
        }
    }
}

/*
 * Produces the service-locator binding that maps FileUtils to a FileUtilsImpl, which a singleton
 * provider creates from the builder's locator.
 */
package org.alvilio.android.di

import org.alvilio.android.util.FileUtils
import org.alvilio.android.util.FileUtilsImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x7(private val builder: ServiceLocatorBuilder) : () -> Binding<FileUtils> {

    override fun invoke(): Binding<FileUtils> {
        return binding(FileUtils::class).apply {
            // The builder's locator is read only when the provider runs this lambda, not when
            // invoke returns the binding, so it is fetched lazily.
            bindingProvider = singleton {
                FileUtilsImpl(
                        builder.serviceLocator
                )
            }
        }
    }

}

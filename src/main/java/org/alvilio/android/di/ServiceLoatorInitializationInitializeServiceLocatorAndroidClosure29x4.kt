/*
 * Binds the ApplicationDirectoryUtils interface to ApplicationDirectoryUtilsImpl through a
 * singleton provider. The closure keeps the builder so the implementation can be given the
 * builder's service locator when the provider runs.
 */
package org.alvilio.android.di

import org.alvilio.android.files.ApplicationDirectoryUtils
import org.alvilio.android.files.ApplicationDirectoryUtilsImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x4(private val builder: ServiceLocatorBuilder) : () -> Binding<ApplicationDirectoryUtils> {

    override fun invoke(): Binding<ApplicationDirectoryUtils> = binding(ApplicationDirectoryUtils::class).apply {
        bindingProvider = singleton {
            // The locator is fetched from the builder inside the lambda, so it reflects the
            // builder's state when the singleton is built, not when invoke ran.
            ApplicationDirectoryUtilsImpl(builder.serviceLocator)
        }
    }
}

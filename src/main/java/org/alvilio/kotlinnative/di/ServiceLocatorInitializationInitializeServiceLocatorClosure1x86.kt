/*
 * Provides the FileDownloader binding: invoke returns a binding whose singleton provider lambda
 * constructs FileDownloaderImpl with the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.files.FileDownloader
import org.alvilio.kotlinnative.files.FileDownloaderImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x86(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<FileDownloader> {

    override fun invoke(): Binding<FileDownloader> {
        return binding {
            // Invoke does nothing beyond building the binding, and FileDownloaderImpl is not
            // constructed until the lambda is called.
            bindingProvider = singleton { FileDownloaderImpl(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

/*
 * Supplies the FileWriterFactory binding as a zero-argument function: each invoke builds a Binding
 * whose singleton factory is a ServiceLocatorInitializationInitializeServiceLocatorClosure1x87x1
 * instance given this object.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.files.FileWriterFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x87(
    val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    val builder: ServiceLocatorBuilder
) : () -> Binding<FileWriterFactory> {
    override fun invoke(): Binding<FileWriterFactory> {
        return binding {
            // The factory gets this object rather than its fields; unlike the sibling classes,
            // outer and builder are public vals, so code outside this class can read them.
            bindingProvider = singleton(ServiceLocatorInitializationInitializeServiceLocatorClosure1x87x1(this@ServiceLocatorInitializationInitializeServiceLocatorClosure1x87))
        }
    }

}

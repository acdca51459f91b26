/*
 * Binds ExceptionMapper by handing its construction to the outer closure: the singleton lambda
 * calls outer.getExceptionMapper with the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.exceptions.mapper.ExceptionMapper

/**
 * outer supplies the mapper factory and builder supplies the locator; neither is used until the
 * singleton lambda runs.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x2(private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure, private val builder: ServiceLocatorBuilder) :
        () -> Binding<ExceptionMapper> {
    override fun invoke(): Binding<ExceptionMapper> {
        return binding {
            // Construction is delegated to outer, so this binding changes whenever
            // getExceptionMapper changes.
            bindingProvider = singleton { outer.getExceptionMapper(builder.serviceLocator) }
        }
    }
}

/*
 * Describes a builder that takes binding creators through register and produces a ServiceLocator
 * through build. It exposes that locator before build runs.
 */
package org.alvilio.kotlinnative.di.servicelocator.builder

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding

interface ServiceLocatorBuilder {

    val serviceLocator: ServiceLocator

    fun <T> register(bindingCreator: () -> Binding<T>)

    fun build(): ServiceLocator

}

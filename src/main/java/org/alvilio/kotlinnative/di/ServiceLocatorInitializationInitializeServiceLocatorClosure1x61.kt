/*
 * Creates the service-locator binding for ParkinsonRehasportQuestionnaireEntryDao. invoke() makes
 * a binding keyed by that interface's class and gives it a provider that constructs
 * ParkinsonRehasportQuestionnaireEntryDaoImpl. The provider is wrapped with singleton and assigned
 * to the binding, which is then returned. The builder is retained solely so the provider can
 * supply builder.serviceLocator to the implementation's constructor, and each invoke() call
 * creates an independent binding.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.ParkinsonRehasportQuestionnaireEntryDao
import org.alvilio.kotlinnative.database.ParkinsonRehasportQuestionnaireEntryDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x61(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<ParkinsonRehasportQuestionnaireEntryDao> {

    override fun invoke(): Binding<ParkinsonRehasportQuestionnaireEntryDao> {

        // Declare the binding instance
        val binding = binding(ParkinsonRehasportQuestionnaireEntryDao::class)

        // Provider creating the instance
        class ParkinsonRehasportQuestionnaireEntryDaoProvider : () -> ParkinsonRehasportQuestionnaireEntryDaoImpl {
            // builder.serviceLocator is evaluated here, when the provider is called, and not when
            // the outer invoke() runs; the implementation type returned must remain assignable to
            // ParkinsonRehasportQuestionnaireEntryDao for the binding's type to hold.
            override fun invoke(): ParkinsonRehasportQuestionnaireEntryDaoImpl {

                // Construct instance, injecting all required dependencies
                val instance = ParkinsonRehasportQuestionnaireEntryDaoImpl(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(ParkinsonRehasportQuestionnaireEntryDaoProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

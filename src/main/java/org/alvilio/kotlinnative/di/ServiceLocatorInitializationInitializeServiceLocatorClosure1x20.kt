/*
 * Registers ParkinsonRehasportQuestionnaireApi with the service locator: invoke returns a Binding
 * whose provider comes from singleton, wrapping a lambda that builds a
 * ParkinsonRehasportQuestionnaireRestClient.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.ParkinsonRehasportQuestionnaireApi
import org.alvilio.kotlinnative.rest.clients.ParkinsonRehasportQuestionnaireRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x20(private val builder: ServiceLocatorBuilder) : () -> Binding<ParkinsonRehasportQuestionnaireApi> {
    override fun invoke(): Binding<ParkinsonRehasportQuestionnaireApi> {
        // The explicit type argument matches the declared return type, so it selects the same
        // binding type that inference would.
        return binding<ParkinsonRehasportQuestionnaireApi> {
            // builder.serviceLocator is read when the lambda runs, not when invoke runs.
            bindingProvider = singleton { ParkinsonRehasportQuestionnaireRestClient(builder.serviceLocator) }
        }
    }
}

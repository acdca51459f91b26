/*
 * Implements () -> Binding<CompetenceSelectionDisabledDialogFacade>, so this binding can be
 * produced wherever a plain function is expected, with CompetenceSelectionDisabledDialogFacadeImpl
 * as the implementation.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceSelectionDisabledDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceSelectionDisabledDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x127(private val builder: ServiceLocatorBuilder) : () -> Binding<CompetenceSelectionDisabledDialogFacade> {
    override fun invoke(): Binding<CompetenceSelectionDisabledDialogFacade> {
        return binding<CompetenceSelectionDisabledDialogFacade>().apply {
            // apply sets bindingProvider and still returns the same binding; the Impl receives the
            // builder's serviceLocator, read when the lambda given to singleton runs rather than
            // when this class is constructed.
            bindingProvider = singleton { CompetenceSelectionDisabledDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

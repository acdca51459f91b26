/*
 * Supplies the binding for RemoveLastCompetenceWarningDialogFacade as a no-argument function
 * object: invoke() gets a Binding from binding<T>(), sets its provider and returns it.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.competenceselection.RemoveLastCompetenceWarningDialogFacade
import org.alvilio.kotlinnative.dialogs.competenceselection.RemoveLastCompetenceWarningDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x126(private val builder: ServiceLocatorBuilder) : () -> Binding<RemoveLastCompetenceWarningDialogFacade> {
    override fun invoke(): Binding<RemoveLastCompetenceWarningDialogFacade> {
        return binding<RemoveLastCompetenceWarningDialogFacade>().apply {
            // The constructor call sits in a lambda handed to singleton, so
            // RemoveLastCompetenceWarningDialogFacadeImpl is not created while invoke() runs, and
            // builder.serviceLocator is read only once that lambda is called.
            bindingProvider = singleton { RemoveLastCompetenceWarningDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

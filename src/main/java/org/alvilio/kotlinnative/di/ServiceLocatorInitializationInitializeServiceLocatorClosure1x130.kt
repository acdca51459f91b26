/*
 * Creates the Binding for CompetenceCelebrationDialogFacade each time invoke() runs, pointing its
 * bindingProvider at a singleton-wrapped lambda that builds CompetenceCelebrationDialogFacadeImpl.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceCelebrationDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x130(private val builder: ServiceLocatorBuilder) : () -> Binding<CompetenceCelebrationDialogFacade> {
    override fun invoke(): Binding<CompetenceCelebrationDialogFacade> {
        return binding<CompetenceCelebrationDialogFacade>().apply {
            // Holding the builder instead of the locator itself lets the lambda read
            // builder.serviceLocator at the moment it is invoked rather than when this class is
            // created.
            bindingProvider = singleton { CompetenceCelebrationDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

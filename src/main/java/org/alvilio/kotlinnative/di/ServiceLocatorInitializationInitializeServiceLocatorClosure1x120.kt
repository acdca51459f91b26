/*
 * Supplies the service locator binding that maps FollowUpAppropriateMeasureStartedDialogFacade to
 * a FollowUpAppropriateMeasureStartedDialogFacadeImpl built from the service locator inside a
 * singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAppropriateMeasureStartedDialogFacade
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAppropriateMeasureStartedDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x120(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<FollowUpAppropriateMeasureStartedDialogFacade> {
    override fun invoke(): Binding<FollowUpAppropriateMeasureStartedDialogFacade> {
        val binding = binding<FollowUpAppropriateMeasureStartedDialogFacade>()
        // The Impl is built and serviceLocator read only when the singleton block runs, not while
        // invoke executes, so the locator only has to be ready at that point.
        binding.bindingProvider = singleton {
            FollowUpAppropriateMeasureStartedDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

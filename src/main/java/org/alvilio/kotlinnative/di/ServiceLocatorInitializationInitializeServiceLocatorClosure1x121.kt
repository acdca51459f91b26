/*
 * Supplies the service locator binding that maps FollowUpArrangedMeetingDialogFacade to a
 * FollowUpArrangedMeetingDialogFacadeImpl built from the service locator inside a singleton
 * provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.followup.FollowUpArrangedMeetingDialogFacade
import org.alvilio.kotlinnative.dialogs.followup.FollowUpArrangedMeetingDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x121(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<FollowUpArrangedMeetingDialogFacade> {
    override fun invoke(): Binding<FollowUpArrangedMeetingDialogFacade> {
        val binding = binding<FollowUpArrangedMeetingDialogFacade>()
        // invoke does not construct anything; the Impl and the serviceLocator read happen only
        // when the singleton block runs, so the locator only has to be ready then.
        binding.bindingProvider = singleton {
            FollowUpArrangedMeetingDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Supplies the service locator binding that maps FollowUpAttendedFirstAppointmentDialogFacade to a
 * FollowUpAttendedFirstAppointmentDialogFacadeImpl built from the service locator inside a
 * singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAttendedFirstAppointmentDialogFacade
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAttendedFirstAppointmentDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x122(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<FollowUpAttendedFirstAppointmentDialogFacade> {
    override fun invoke(): Binding<FollowUpAttendedFirstAppointmentDialogFacade> {
        val binding = binding<FollowUpAttendedFirstAppointmentDialogFacade>()
        // The Impl is created and serviceLocator read only when the singleton block runs, not
        // during invoke, so the locator need not be complete when invoke is called.
        binding.bindingProvider = singleton {
            FollowUpAttendedFirstAppointmentDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Creates a binding that maps the EmergencyContactSyncJobScheduler interface to its Android
 * implementation through a singleton provider. Unlike the locator-taking closures, this object
 * takes no arguments and returns a configured Binding instead of an instance.
 */
package org.alvilio.android.di

import org.alvilio.android.jobs.emergency.EmergencyContactSyncJobSchedulerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.jobs.emergency.EmergencyContactSyncJobScheduler

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x10 : () -> Binding<EmergencyContactSyncJobScheduler> {

    override fun invoke(): Binding<EmergencyContactSyncJobScheduler> = binding(EmergencyContactSyncJobScheduler::class).apply {
        // The scheduler is constructed inside the lambda given to singleton, so invoke builds only
        // the binding and not the scheduler itself.
        bindingProvider = singleton {
            EmergencyContactSyncJobSchedulerImpl()
        }
    }
}

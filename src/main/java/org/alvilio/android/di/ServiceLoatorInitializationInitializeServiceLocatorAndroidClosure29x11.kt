/*
 * Creates a binding for the FollowUpActionSyncJobScheduler interface whose provider is a singleton
 * wrapping the Android implementation. The object takes no input and returns the configured
 * Binding.
 */
package org.alvilio.android.di

import org.alvilio.android.jobs.followup.FollowUpActionSyncJobSchedulerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.jobs.followup.FollowUpActionSyncJobScheduler

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x11 : () -> Binding<FollowUpActionSyncJobScheduler> {

    override fun invoke(): Binding<FollowUpActionSyncJobScheduler> = binding(FollowUpActionSyncJobScheduler::class).apply {
        // Construction happens only when singleton runs this lambda, not when the binding is
        // created.
        bindingProvider = singleton {
            FollowUpActionSyncJobSchedulerImpl()
        }
    }
}

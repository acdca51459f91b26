/*
 * Creates a binding for the AppContentSyncJobScheduler interface, backed by a singleton provider
 * of the Android implementation. The object takes no input and returns the Binding it configures.
 */
package org.alvilio.android.di

import org.alvilio.android.jobs.appcontent.AppContentSyncJobSchedulerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.jobs.appcontent.AppContentSyncJobScheduler

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x12 : () -> Binding<AppContentSyncJobScheduler> {

    override fun invoke(): Binding<AppContentSyncJobScheduler> = binding(AppContentSyncJobScheduler::class).apply {
        // The implementation is created in this lambda, so invoke constructs only the binding.
        bindingProvider = singleton {
            AppContentSyncJobSchedulerImpl()
        }
    }
}

/*
 * Produces the service-locator binding for UploadJobScheduler, whose singleton provider creates an
 * UploadJobSchedulerImpl with no constructor arguments.
 */
package org.alvilio.android.di

import org.alvilio.android.jobs.upload.UploadJobSchedulerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.jobs.upload.UploadJobScheduler

/**
 * An object suffices because nothing is captured, yet each call to invoke still builds a new
 * Binding.
 */
internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x8 : () -> Binding<UploadJobScheduler> {

    override fun invoke(): Binding<UploadJobScheduler> {
        return binding(UploadJobScheduler::class).apply {
            bindingProvider = singleton { UploadJobSchedulerImpl() }
        }
    }

}

/*
 * Produces the service-locator binding for ChatSyncJobScheduler, whose singleton provider creates
 * a ChatSyncJobSchedulerImpl with no constructor arguments.
 */
package org.alvilio.android.di

import org.alvilio.android.jobs.chat.ChatSyncJobSchedulerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.jobs.chat.ChatSyncJobScheduler

/**
 * An object suffices because nothing is captured, though every call to invoke still builds a
 * separate Binding.
 */
internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x9 : () -> Binding<ChatSyncJobScheduler> {
    override fun invoke(): Binding<ChatSyncJobScheduler> {
        return binding(ChatSyncJobScheduler::class).apply {
            bindingProvider = singleton { ChatSyncJobSchedulerImpl() }
        }
    }

}

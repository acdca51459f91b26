/*
 * Binds the TaskHistoryEntryHelper interface to TaskHistoryEntryHelperImpl through a singleton
 * provider. The closure holds the builder so the helper can be constructed with the builder's
 * service locator, which is read only when the provider runs the lambda.
 */
package org.alvilio.android.di

import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelperImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x5(private val builder: ServiceLocatorBuilder) : () -> Binding<TaskHistoryEntryHelper> {

    override fun invoke(): Binding<TaskHistoryEntryHelper> = binding(TaskHistoryEntryHelper::class).apply {
        bindingProvider = singleton {
            // Reading builder.serviceLocator here instead of in invoke defers the lookup until the
            // singleton creates the helper.
            TaskHistoryEntryHelperImpl(builder.serviceLocator)
        }
    }
}

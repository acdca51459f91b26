/*
 * Creates a binding for TaskHistoryEntryContract and attaches a singleton provider whose lambda
 * calls the contract's no-argument constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.TaskHistoryEntryContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

/**
 * As a Kotlin object it holds no state, so every invoke calls binding() again from the same shared
 * instance.
 */
internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x28 : () -> Binding<TaskHistoryEntryContract> {
    override fun invoke(): Binding<TaskHistoryEntryContract> {
        val binding = binding(TaskHistoryEntryContract::class)
        binding.bindingProvider = singleton { TaskHistoryEntryContract() }
        return binding
    }
}

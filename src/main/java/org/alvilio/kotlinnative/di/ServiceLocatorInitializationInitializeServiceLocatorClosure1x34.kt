/*
 * Builds the locator binding for ContentCategoryContract from the content contracts package, with
 * a singleton provider that constructs it with no arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.ContentCategoryContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x34 : () -> Binding<ContentCategoryContract> {
    override fun invoke(): Binding<ContentCategoryContract> {
        val binding = binding(ContentCategoryContract::class)
        // The factory needs no other service, so the contract is created without touching the
        // locator.
        binding.bindingProvider = singleton { ContentCategoryContract() }
        return binding
    }
}

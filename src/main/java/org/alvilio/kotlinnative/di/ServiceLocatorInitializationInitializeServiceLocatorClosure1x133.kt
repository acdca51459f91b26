/*
 * Returns from invoke() the Binding for OpenChatFirstTimeDialogFacade, with bindingProvider set to
 * singleton over a lambda that constructs OpenChatFirstTimeDialogFacadeImpl from the builder's
 * locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.chat.OpenChatFirstTimeDialogFacade
import org.alvilio.kotlinnative.dialogs.chat.OpenChatFirstTimeDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x133(private val builder: ServiceLocatorBuilder) : () -> Binding<OpenChatFirstTimeDialogFacade> {
    override fun invoke(): Binding<OpenChatFirstTimeDialogFacade> {
        return binding<OpenChatFirstTimeDialogFacade>().apply {
            // Nothing is built during invoke(); the lambda body, including the
            // builder.serviceLocator lookup, executes only when the provider calls it.
            bindingProvider = singleton { OpenChatFirstTimeDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

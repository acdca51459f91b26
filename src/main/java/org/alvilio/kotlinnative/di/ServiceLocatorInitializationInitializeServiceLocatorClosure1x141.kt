/*
 * Creates the ChatMessageService binding for the service locator builder. A singleton provider's
 * factory builds ChatMessageServiceImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.services.chat.ChatMessageServiceImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x141 : () -> Binding<ChatMessageService> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<ChatMessageService> = binding(ChatMessageService::class).apply {
                    // The lambda captures the builder, not its locator, so the locator is read
                    // only when the provider runs this factory rather than when invoke builds the
                    // binding.
                    bindingProvider = singleton { ChatMessageServiceImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

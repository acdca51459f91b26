/*
 * Binds ChatUserDao to ChatUserDaoImpl, which is built by a singleton factory lambda from the
 * service locator of the builder given to the constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.ChatUserDao
import org.alvilio.kotlinnative.database.ChatUserDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x46(private val builder: ServiceLocatorBuilder) :
   () -> Binding<ChatUserDao> {
   override fun invoke(): Binding<ChatUserDao> {
      return binding {
         bindingProvider = singleton {
            // Reads builder.serviceLocator at the moment the lambda runs, so the locator must
            // already be set on the builder by then.
            ChatUserDaoImpl(builder.serviceLocator)
         }
      }
   }
}

/*
 * Produces the DialogInstanceFactory binding, whose singleton factory calls
 * outer.getDialogInstanceFactory with the builder's service locator. This class only wraps that
 * call, so the choice of implementation lives in the outer closure.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.DialogInstanceFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x95(
    private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val builder: ServiceLocatorBuilder
) : () -> Binding<DialogInstanceFactory> {
    override fun invoke(): Binding<DialogInstanceFactory> {
        return binding {
            // outer and builder are read when the provider runs this lambda, not when invoke
            // returns the binding.
            bindingProvider = singleton { outer.getDialogInstanceFactory(builder.serviceLocator) }
        }
    }

}

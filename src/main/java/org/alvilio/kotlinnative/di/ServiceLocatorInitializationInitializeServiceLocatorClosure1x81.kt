/*
 * Gives the DateFormatUtil binding, and because this is an object with no constructor parameters
 * it needs neither the builder nor outer; its singleton lambda builds DateFormatUtilImpl with no
 * arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.util.date.DateFormatUtil
import org.alvilio.kotlinnative.util.date.DateFormatUtilImpl

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x81 : () -> Binding<DateFormatUtil> {

    override fun invoke(): Binding<DateFormatUtil> {
        return binding {
            bindingProvider = singleton { DateFormatUtilImpl() }
        }
    }

}

package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.LastTableUpdateDao
import org.alvilio.kotlinnative.database.LastTableUpdateDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer LastTableUpdateDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x50(private val builder: ServiceLocatorBuilder) : () -> Binding<LastTableUpdateDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<LastTableUpdateDao> =
        binding(LastTableUpdateDao::class)
            .also { it.bindingProvider = singleton({ LastTableUpdateDaoImpl(builder.serviceLocator) })        }
}

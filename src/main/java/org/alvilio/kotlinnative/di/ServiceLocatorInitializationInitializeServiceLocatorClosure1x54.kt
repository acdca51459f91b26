package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.CompetenceDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer CompetenceDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x54(private val builder: ServiceLocatorBuilder) : () -> Binding<CompetenceDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<CompetenceDao> =
        binding(CompetenceDao::class)
            .also { it.bindingProvider = singleton({ CompetenceDaoImpl(builder.serviceLocator) })        }
}

package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.database.TrainingDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer TrainingDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x55(private val builder: ServiceLocatorBuilder) : () -> Binding<TrainingDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<TrainingDao> =
        binding(TrainingDao::class)
            .also { it.bindingProvider = singleton({ TrainingDaoImpl(builder.serviceLocator) })        }
}

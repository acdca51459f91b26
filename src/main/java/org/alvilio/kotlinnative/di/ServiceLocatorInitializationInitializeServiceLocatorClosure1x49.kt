package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.EmergencyContactDao
import org.alvilio.kotlinnative.database.EmergencyContactDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer EmergencyContactDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x49(private val builder: ServiceLocatorBuilder) : () -> Binding<EmergencyContactDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<EmergencyContactDao> =
        binding(EmergencyContactDao::class)
            .also { it.bindingProvider = singleton({ EmergencyContactDaoImpl(builder.serviceLocator) })        }
}

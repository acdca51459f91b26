package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer TaskDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x56(private val builder: ServiceLocatorBuilder) : () -> Binding<TaskDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<TaskDao> =
        binding(TaskDao::class)
            .also { it.bindingProvider = singleton({ TaskDaoImpl(builder.serviceLocator) })        }
}

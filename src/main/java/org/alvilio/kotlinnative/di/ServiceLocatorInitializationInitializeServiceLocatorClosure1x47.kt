package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer TaskHistoryEntryDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x47(private val builder: ServiceLocatorBuilder) : () -> Binding<TaskHistoryEntryDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<TaskHistoryEntryDao> =
        binding(TaskHistoryEntryDao::class)
            .also { it.bindingProvider = singleton({ TaskHistoryEntryDaoImpl(builder.serviceLocator) })        }
}

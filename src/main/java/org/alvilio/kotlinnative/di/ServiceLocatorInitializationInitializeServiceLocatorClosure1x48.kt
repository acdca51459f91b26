package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.TherapyPlanHistoryEntryDao
import org.alvilio.kotlinnative.database.TherapyPlanHistoryEntryDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer TherapyPlanHistoryEntryDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x48(private val builder: ServiceLocatorBuilder) : () -> Binding<TherapyPlanHistoryEntryDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<TherapyPlanHistoryEntryDao> =
        binding(TherapyPlanHistoryEntryDao::class)
            .also { it.bindingProvider = singleton({ TherapyPlanHistoryEntryDaoImpl(builder.serviceLocator) })        }
}

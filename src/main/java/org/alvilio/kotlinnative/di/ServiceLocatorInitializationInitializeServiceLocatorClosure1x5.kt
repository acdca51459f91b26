package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.StatisticEventsApi
import org.alvilio.kotlinnative.rest.clients.StatisticEventsRestClient

/**
 * Erzeugt die Binding-Definition fuer StatisticEventsApi.
 * Die Factory uebergibt den aktuellen Locator an die REST-Implementierung.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x5(private val builder: ServiceLocatorBuilder) : () -> Binding<StatisticEventsApi> {
    /**
     * Erzeugt einen Singleton-Binding fuer StatisticEventsApi.
     * @return Binding-Instanz mit der REST-Implementierung.
     */
    override fun invoke(): Binding<StatisticEventsApi> =
        binding(StatisticEventsApi::class)
            .also { it.bindingProvider = singleton({ StatisticEventsRestClient(builder.serviceLocator) }) }
}

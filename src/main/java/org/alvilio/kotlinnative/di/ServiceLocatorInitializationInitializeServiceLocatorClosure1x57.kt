package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.StoryDao
import org.alvilio.kotlinnative.database.StoryDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer StoryDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x57(private val builder: ServiceLocatorBuilder) : () -> Binding<StoryDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<StoryDao> =
        binding(StoryDao::class)
            .also { it.bindingProvider = singleton({ StoryDaoImpl(builder.serviceLocator) })        }
}

package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.alvilio.kotlinnative.database.FollowUpActionDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer FollowUpActionDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x51(private val builder: ServiceLocatorBuilder) : () -> Binding<FollowUpActionDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<FollowUpActionDao> =
        binding(FollowUpActionDao::class)
            .also { it.bindingProvider = singleton({ FollowUpActionDaoImpl(builder.serviceLocator) })        }
}

package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.FollowUpActionStepDao
import org.alvilio.kotlinnative.database.FollowUpActionStepDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer FollowUpActionStepDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x52(private val builder: ServiceLocatorBuilder) : () -> Binding<FollowUpActionStepDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<FollowUpActionStepDao> =
        binding(FollowUpActionStepDao::class)
            .also { it.bindingProvider = singleton({ FollowUpActionStepDaoImpl(builder.serviceLocator) })        }
}

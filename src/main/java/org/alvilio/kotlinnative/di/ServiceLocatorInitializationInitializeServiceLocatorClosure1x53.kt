package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.ContentCategoryDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Erzeugt das Binding fuer ContentCategoryDao mit der Implementierung aus org.alvilio.kotlinnative.database.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x53(private val builder: ServiceLocatorBuilder) : () -> Binding<ContentCategoryDao> {

    /**
     * Oeffentliche Invoke-Methode, die das Binding liefert.
     */
    override operator fun invoke(): Binding<ContentCategoryDao> =
        binding(ContentCategoryDao::class)
            .also { it.bindingProvider = singleton({ ContentCategoryDaoImpl(builder.serviceLocator) })        }
}

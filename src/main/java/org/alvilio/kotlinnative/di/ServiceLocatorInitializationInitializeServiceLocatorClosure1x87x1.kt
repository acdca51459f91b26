/*
 * Creates a FileWriterFactory on every invoke by passing the builder's service locator, reached
 * through block, to outer's getFileWriterFactory.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.files.FileWriterFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x87x1(
    private val block: ServiceLocatorInitializationInitializeServiceLocatorClosure1x87,
): () -> FileWriterFactory {

    override fun invoke(): FileWriterFactory {
        return block.outer.getFileWriterFactory(block.builder.serviceLocator)
    }

}

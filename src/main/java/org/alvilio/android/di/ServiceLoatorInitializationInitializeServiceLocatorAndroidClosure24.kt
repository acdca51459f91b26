/*
 * A locator-taking factory that produces a TaskFileReaderImpl, constructed with the same locator
 * it receives.
 */
package org.alvilio.android.di

import org.alvilio.android.components.task.standard.TaskFileReaderImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure24 : (ServiceLocator) -> TaskFileReaderImpl {

    /**
     * Each invoke creates a separate reader.
     */
    override fun invoke(serviceLocator: ServiceLocator) = TaskFileReaderImpl(serviceLocator)
}

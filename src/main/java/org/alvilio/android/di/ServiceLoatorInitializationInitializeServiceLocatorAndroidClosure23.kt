/*
 * A locator-taking factory that builds a PresenterUploadRunnerImpl from the locator it is given.
 */
package org.alvilio.android.di

import org.alvilio.android.services.upload.PresenterUploadRunnerImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure23 : (ServiceLocator) -> PresenterUploadRunnerImpl {

    /**
     * Nothing is cached here, so each call yields a new runner.
     */
    override fun invoke(serviceLocator: ServiceLocator) = PresenterUploadRunnerImpl(serviceLocator)
}

/*
 * A locator-taking factory that builds an AbstinenceCounterDialogViewFactoryImpl using no
 * arguments.
 */
package org.alvilio.android.di

import org.alvilio.android.dialogs.abstinence.counter.AbstinenceCounterDialogViewFactoryImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure22 :
    (ServiceLocator) -> AbstinenceCounterDialogViewFactoryImpl {

    /**
     * Each call builds a new instance without reading the locator.
     */
    override fun invoke(serviceLocator: ServiceLocator) = AbstinenceCounterDialogViewFactoryImpl()
}

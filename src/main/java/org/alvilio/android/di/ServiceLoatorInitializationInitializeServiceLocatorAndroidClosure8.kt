/*
 * Returns a new GreenRobotEventBus on every call, ignoring the ServiceLocator argument because the
 * constructor takes no arguments.
 */
package org.alvilio.android.di

import org.alvilio.android.events.GreenRobotEventBus
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure8 : (ServiceLocator) -> GreenRobotEventBus {

    override fun invoke(serviceLocator: ServiceLocator): GreenRobotEventBus {
        return GreenRobotEventBus()
    }

}

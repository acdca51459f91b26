/*
 * Supplies a UserManager on demand by passing the builder's service locator to the enclosing
 * object's getUserManager on each call.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.user.UserManager

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x135x1(private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure1x135) : () -> UserManager {
    /**
     * The service locator is read on each invocation, not when this object is constructed.
     */
    override fun invoke(): UserManager = outer.outer.getUserManager(outer.serviceLocatorBuilder.serviceLocator)
}

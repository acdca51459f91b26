/*
 * Maps a component identifier to a KClass, and leaves the lookup rule to implementations.
 */
package org.alvilio.android.components

import kotlin.reflect.KClass
import org.alvilio.kotlinnative.components.ComponentIdentifier

interface ComponentResolver {
    fun getComponentClass(componentIdentifier: ComponentIdentifier): KClass<*>
}

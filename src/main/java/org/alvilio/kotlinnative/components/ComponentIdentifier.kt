/*
 * Wraps one string identifier in a serializable value; equality compares that string.
 */
package org.alvilio.kotlinnative.components

import kotlinx.serialization.Serializable

@Serializable
data class ComponentIdentifier(val identifier: String)

/*
 * Thrown when a lookup finds no binding, with the missing identifier embedded in the message.
 */
package org.alvilio.kotlinnative.di.servicelocator.exceptions

import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.BindingIdentifier

class BindingNotFoundException(bindingIdentifier: BindingIdentifier<*>) : RuntimeException("binding not found: '$bindingIdentifier'")

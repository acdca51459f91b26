/*
 * Serializable error body pairing a code string with a message; both fields are required.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable

@Serializable
data class WebApplicationExceptionRestModel(val code: String, val message: String)

/*
 * Holds a session from a REST response, with accessToken read from the snake_case "access_token"
 * JSON key.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionRestModel(
    val uuid: String,
    @SerialName("access_token")
    val accessToken: String,
    val userUuid: String
)

package org.alvilio.kotlinnative.rest.clients

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.UsersApi

/**
 * REST client for the user accounts: password reset and setting a new password with a token (no authorization required)
 */
class UsersRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), UsersApi {

    override fun getApiSubPath(): String = "/users"

    /**
     * Requests a password reset e-mail for [email]
     */
    override suspend fun resetPassword(email: String) {
        val body = buildJsonObject {
            put("email", email)
        }
        client.post<Unit>(getHttpRequestBuilder("/password-reset"), body)
    }

    /**
     * Sets the new [password] with the [token] from the password reset e-mail
     */
    override suspend fun setPassword(
        token: String,
        password: String
    ) {
        val body = buildJsonObject {
            put("token", token)
            put("password", password)
        }
        client.put<Unit>(getHttpRequestBuilder("/password"), body)
    }
}

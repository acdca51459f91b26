/*
 * Declares suspending calls to request a password reset by email and to set a new password with a
 * token.
 */
package org.alvilio.kotlinnative.rest

interface UsersApi {
    suspend fun resetPassword(email: String)

    suspend fun setPassword(
        token: String,
        password: String
    )
}

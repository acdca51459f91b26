/*
 * Checks a new password against its repeated entry and returns a localized message for the first
 * rule it breaks, or null when it passes every rule.
 */
package org.alvilio.kotlinnative.util.password

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class PasswordUtilImpl(serviceLocator: ServiceLocator) : PasswordUtil {

    private val stringResolver: StringResolver by serviceLocator.get()


    companion object {
        const val PASSWORD_MIN_LENGTH = 8
    }

    override fun validateNewPassword(password: String, passwordRepeat: String): String? {
        return when {
            // Mismatch is tested first, so two empty strings pass this check and are reported by
            // the empty rule instead.
            password != passwordRepeat -> {
                stringResolver.get("PASSWORD_INVALID_PASSWORDS_DO_NOT_MATCH")
            }
            password.isEmpty() -> {
                stringResolver.get("PASSWORD_INVALID_PASSWORD_EMPTY")
            }
            // A 7-character password fails here, while one of exactly 8 characters passes.
            password.length < PASSWORD_MIN_LENGTH -> {
                stringResolver.get("PASSWORD_INVALID_PASSWORD_LESS_THAN_8_CHARACTERS")
            }
            else -> {
                // Null signals that every rule passed.
                null
            }
        }
    }
}

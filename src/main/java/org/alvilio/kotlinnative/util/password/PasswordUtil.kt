package org.alvilio.kotlinnative.util.password

interface PasswordUtil {

        /**
         * Basic validation of a new password; returns an error message, or null if the password is valid.
         */
        fun validateNewPassword(password: String, passwordRepeat: String): String?

}

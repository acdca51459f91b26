/*
 * Declares the contract for account sessions, the current participant's profile data and app
 * feature toggles. Login and logout are suspend functions, so callers must invoke them from a
 * coroutine.
 */
package org.alvilio.kotlinnative.user

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.components.login.LoginPresenter
import org.alvilio.kotlinnative.model.Avatar
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel

interface UserManager {
    /** User account utility functions. */

    val isUserLoggedIn: Boolean

    val isUserLoggedInAndOnboardingFinished: Boolean

    val isUserInControlGroup: Boolean

    /**
     * Returns Unit, so any outcome reaches the caller only through the given presenter or side
     * effects, not a return value.
     */
    suspend fun login(
        loginPresenter: LoginPresenter,
        email: String,
        password: String,
    )

    suspend fun logout(view: View)

    /** User data utility functions. */

    val userUuid: String

    /**
     * Shortened user uuid, first 8 chars
     */
    val shortenedUserUuid: String

    val user: ParticipantRestModel

    /**
     * Nullable, unlike userUuid, so callers must handle a missing name.
     */
    val username: String?

    val avatarName: String?

    val avatar: Avatar?

    /** App Feature toggles utility functions. */

    val isTestModeEnabled: Boolean

    val isGamificationDeactivated: Boolean
}

package org.alvilio.kotlinnative.auth

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel

interface AuthAccessChecker {

    // The result of an access check as returned by [AuthAccessChecker.checkAccess] and
    // [AuthAccessChecker.doCheckAccessViaOfflineData].
    data class AccessCheckResult(
        val userAccessAuthorized: Boolean,
        val message: String
    )

    /**
     * Checks if a user has access rights or not.
     */
    suspend fun checkAccess(): AccessCheckResult?

    /**
     * Checks if a user has access rights or not and returns the dialog
     * that shows the result to the user.
     */
    suspend fun checkAccessForPresenterAndShowResult(view: View): Dialog<AlvilioDialogActionListener,AlvilioDialogParameterBundle>?

    /**
     * Checks a user's access using the persisted participant data.
     */
    fun doCheckAccessViaOfflineData(): AccessCheckResult

    /**
     * Queries the participant and updates the local cache.
     * Returns a pair of a timestamp and the participant that has been retrieved.
     */
    suspend fun queryParticipantAndUpdateCache(): Pair<DateTime, ParticipantRestModel>

}

package org.alvilio.kotlinnative.auth

import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.until
import io.ktor.client.call.receive
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.auth.AuthAccessDialogFacade
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.rest.AccessPeriodRestModel
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.rest.ParticipantsApi
import org.alvilio.kotlinnative.rest.exceptions.response.UnauthorizedException
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.util.date.DateFormatUtil
import kotlin.math.min
import com.soywiz.klock.milliseconds
import com.soywiz.klock.hours
import com.soywiz.klock.days

class AuthAccessCheckerImpl(serviceLocator: ServiceLocator) : AuthAccessChecker {


    companion object {
        private const val DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm:ss"

        // define the days the app is offline until a project cant be accessed anymore
        private const val PARTICIPANT_CACHE_VALIDITY_RANGE_IN_DAYS = 7

        // update the check for auth access state at least 4 times a day
        private const val MAXIMUM_NO_CHECK_CACHE_AGE_IN_MILLIS: Long = 6 * 60 * 60 * 1000
    }

    private val userManager: UserManager by serviceLocator.get(UserManager::class)
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)
    private val participantsApi: ParticipantsApi by serviceLocator.get(ParticipantsApi::class)
    private val logger: Logger by serviceLocator.getLogger(this)
    private val stringResolver: StringResolver by serviceLocator.get(StringResolver::class)
    private val notificationFactory: NotificationFactory by serviceLocator.get(NotificationFactory::class)
    private val authAccessDialogFacade: AuthAccessDialogFacade by serviceLocator.get(AuthAccessDialogFacade::class)
    private val dateFormatUtil: DateFormatUtil by serviceLocator.get(DateFormatUtil::class)

    private fun getCachedParticipantRestModel(): ParticipantRestModel {
        return appPreferenceDao.getObject("auth_participant", ParticipantRestModel.serializer())!!
    }

    private fun updateParticipantCache(participant: ParticipantRestModel, now: DateTime) {
        appPreferenceDao.putObject("auth_participant", participant, ParticipantRestModel.serializer())
        appPreferenceDao.putDateTime("auth_last_online_check", now)
    }

    private fun resetLastCacheUpdateInfo() {
        appPreferenceDao.putDateTime("auth_last_online_check", null)
        appPreferenceDao.putDateTime("auth_next_check", null)
    }

    /**
     * sets the next time for the next auth access check from now on millis milliseconds forward
     */
    private fun setNextAuthAccessCheckTo(now: DateTime, millis: Long) {
        val nextCheck = now + millis.milliseconds
        appPreferenceDao.putDateTime("auth_next_check", nextCheck)
    }

    override suspend fun queryParticipantAndUpdateCache(): Pair<DateTime, ParticipantRestModel> {
        val response = participantsApi.getSelfAsHttpResponse()
        val participant = response.call.receive<ParticipantRestModel>()
        val now = DateTime.fromUnix(response.responseTime.timestamp)

        // cache participant with access periods
        updateParticipantCache(participant, now)

        return Pair(now, participant)
    }

    override suspend fun checkAccessForPresenterAndShowResult(
        view: View
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>? {

        // only check auth access if the scheduled time for the next check has been reached
        val nextCheck = appPreferenceDao.getDateTime("auth_next_check")
        if (nextCheck != null && nextCheck > DateTime.now()) {
            return null
        }

        val accessCheckResult = checkAccess()
        if (accessCheckResult != null && !accessCheckResult.userAccessAuthorized) {
            return authAccessDialogFacade.showAuthAccessErrorDialog(view, accessCheckResult.message)
        } else {
            return null
        }
    }



    /**
     * Checks whether the current user has still access to the current study or not.
     * The result is based on the returned backend model of the participant
     *
     * @return result of the access check regarding the user
     */
    override suspend fun checkAccess(): AuthAccessChecker.AccessCheckResult? {

        if (!userManager.isUserLoggedIn) {
            return null
        }

        val viaServerAccessCheckResult = checkAccessViaServer()
        if (viaServerAccessCheckResult != null) {
            return viaServerAccessCheckResult
        }

        // client is/was offline
        return checkAccessViaOfflineData()
    }

    internal suspend fun checkAccessViaServer(): AuthAccessChecker.AccessCheckResult? {
        return try {
            val (now, participant) = queryParticipantAndUpdateCache()

            // do the check within the data that comes from the server
            doCheckAccess(participant, now)
        } catch (e: UnauthorizedException) {
            errorByKey("CHECK_AUTH_ACCESS_ERROR_USER_UNAUTHORIZED")
        } catch (e: Exception) {
            logger.e(e)
            null
        }
    }

    /**
     * checks the user access via the offline data and returns the offline error if there is no cache
     * or the offline data is too old
     *
     * @return the result of the access check
     */
    private fun checkAccessViaOfflineData() : AuthAccessChecker.AccessCheckResult {

        // if no cache available or reached the maximal offline time, force offline user state
        val now = DateTime.now()
        val lastOnlineCheck = appPreferenceDao.getDateTime("auth_last_online_check")
        if (lastOnlineCheck != null) {
            val minTime =
                lastOnlineCheck - PARTICIPANT_CACHE_VALIDITY_RANGE_IN_DAYS.days
            val maxTime =
                lastOnlineCheck + PARTICIPANT_CACHE_VALIDITY_RANGE_IN_DAYS.days
            if (minTime < now && now < maxTime) {
                // there is a cache and it's still within the offline tolerance range
                return doCheckAccessViaOfflineData()
            }
        }

        // no cache at all or offline duration too long
        return errorByKey("CHECK_AUTH_ACCESS_ERROR_USER_OFFLINE")
    }

    /**
     * checks the user access via the cached participant data
     */
    override fun doCheckAccessViaOfflineData() : AuthAccessChecker.AccessCheckResult {
        val participant = getCachedParticipantRestModel()
        val now = DateTime.now()
        return doCheckAccess(participant, now)
    }

    /**
     * performs the actual check for the user access
     * @return the result of the access check
     */
    private fun doCheckAccess(
        participant: ParticipantRestModel,
        now: DateTime
    ): AuthAccessChecker.AccessCheckResult {
        val project = participant.project
        val projectGroup = participant.projectGroup

        // maximal one access period can be active at one moment in time
        val activeAccessPeriod = getActiveAccessPeriod(projectGroup.accessPeriods, now)
        return when {
            !participant.isActive -> //The participant is (somehow) not active anymore (status is disabled)
                errorByKey("CHECK_AUTH_ACCESS_ERROR_USER_INACTIVE")
            !participant.project.isActive -> //The associated project is (somehow) not active anymore (status is disabled)
                errorByKey("CHECK_AUTH_ACCESS_ERROR_PROJECT_INACTIVE")
            !projectGroup.isActive -> //The associated group is (somehow) not active anymore (status is disabled)
                errorByKey("CHECK_AUTH_ACCESS_ERROR_PROJECT_GROUP_INACTIVE")
            project.accessibleFrom != null && project.accessibleFrom.get() > now -> //The project has not been started yet in time
                errorByKey("CHECK_AUTH_ACCESS_ERROR_PROJECT_STUDY_NOT_STARTED")
            project.accessibleUntil != null && project.accessibleUntil.get() < now -> //The project has ended already
                errorByKey("CHECK_AUTH_ACCESS_ERROR_PROJECT_STUDY_ENDED")
            projectGroup.accessPeriods.isEmpty() -> {

                // the project group has no access periods, only the end of the study is taken into account
                val accessibleUntilDate = if (project.accessibleUntil != null) project.accessibleUntil.get() else null

                if (accessibleUntilDate != null) {
                    val accessTimeSpanOfStudy =
                        if (now < accessibleUntilDate) now until accessibleUntilDate else null

                    // build next auth access check snooze duration: min of end of study or the maximal duration
                    setNextAuthAccessCheckTo(
                        now,
                        min(
                            accessTimeSpanOfStudy?.duration?.millisecondsLong ?: 0L,
                            MAXIMUM_NO_CHECK_CACHE_AGE_IN_MILLIS
                        )
                    )
                } else {
                    setNextAuthAccessCheckTo(now, MAXIMUM_NO_CHECK_CACHE_AGE_IN_MILLIS)
                }

                success()
            }
            activeAccessPeriod != null -> {
                val participantPeriodEnd = getEndByDaysRestriction(activeAccessPeriod, participant)
                val accessPeriodEnd = activeAccessPeriod.accessibleUntil.get()
                val studyPeriodEnd = if (project.accessibleUntil != null) project.accessibleUntil.get() else null

                // The access period might contain a restriction to an amount of days,
                // the earlier of this restriction and the access period end is taken
                val endOfThisAccessPeriod =
                    if (participantPeriodEnd == null || accessPeriodEnd < participantPeriodEnd) accessPeriodEnd else participantPeriodEnd

                // The study itself has an end date, if the study ends before the access period, the study
                // restriction has to be taken into account
                val activeUntil =
                    if (studyPeriodEnd == null || endOfThisAccessPeriod <= studyPeriodEnd) endOfThisAccessPeriod else studyPeriodEnd

                if (activeUntil < now) {
                    val message = activeAccessPeriod.endedMessage
                    error(message ?: "")
                } else {
                    var endingWarningDate: DateTime? = null

                    // show the ending warning only if endingWarningHoursBeforeEnded exists, endingWarningMessage exists and the current time is in the correct time range
                    if (activeAccessPeriod.endingWarningHoursBeforeEnded != null && activeAccessPeriod.endingWarningMessage != null &&
                        activeAccessPeriod.endingWarningMessage.isNotEmpty()
                    ) {
                        endingWarningDate =
                            activeUntil - activeAccessPeriod.endingWarningHoursBeforeEnded.hours
                        if (endingWarningDate < now) {
                            //endingWarningMessage warning notification
                            val txtEndingDate =
                                dateFormatUtil.formatDateTime(DATE_TIME_FORMAT, activeUntil)
                            val endingMessageText =
                                activeAccessPeriod.endingWarningMessage.replace("%s", txtEndingDate)
                            showNotificationAccessEnding(endingMessageText)
                        }
                    }


                    // the snooze duration is for the period until next warning (if there is a warning) or the end of this period
                    val endingPeriod = if (endingWarningDate != null && endingWarningDate >= now) endingWarningDate else activeUntil
                    val nextCheckTimeSpan = now until endingPeriod

                    // reduce the check delay to at least four times a day
                    val nextCheckDuration = min(
                        nextCheckTimeSpan.duration.millisecondsLong,
                        MAXIMUM_NO_CHECK_CACHE_AGE_IN_MILLIS
                    )
                    setNextAuthAccessCheckTo(now, nextCheckDuration)

                    success()
                }
            }

            //there is no active access period, but periods available
            else -> error(getNoActiveAccessPeriodErrorMessage(projectGroup.accessPeriods, now))
        }
    }

    /**
     * creates an error result together with the message determined with the given key
     */
    private fun errorByKey(key: String): AuthAccessChecker.AccessCheckResult {
        return error(stringResolver.get(key))
    }

    /**
     * resets the cache update info and returns an error result together with the message
     */
    private fun error(message: String): AuthAccessChecker.AccessCheckResult {
        resetLastCacheUpdateInfo()
        val supportEmail: String = getCachedParticipantRestModel().project.supportEmail
        //appending additional information regarding the support email and the user uuid
        val shortendedUserUuid = userManager.shortenedUserUuid
        val finalMessage =
            message + stringResolver.get(
                "CHECK_AUTH_ACCESS_ERROR_ADDITION",
                supportEmail,
                shortendedUserUuid
            )
        return AuthAccessChecker.AccessCheckResult(false, finalMessage)
    }

    /**
     *
     * @return the success result
     */
    private fun success(): AuthAccessChecker.AccessCheckResult {
        return AuthAccessChecker.AccessCheckResult(true, "")
    }

    /**
     * finds the active access period of a list of access periods
     *
     * @return the first active access period or null if there is no active access period
     */
    private fun getActiveAccessPeriod(
        accessPeriods: List<AccessPeriodRestModel>,
        now: DateTime
    ): AccessPeriodRestModel? {
        for (accessPeriod in accessPeriods) {
            if (accessPeriod.accessibleFrom.get() < now && accessPeriod.accessibleUntil.get() > now) {
                return accessPeriod
            }
        }
        return null
    }

    /**
     * returns the error message that the currently no access period is active
     */
    private fun getNoActiveAccessPeriodErrorMessage(
        accessPeriods: List<AccessPeriodRestModel>,
        now: DateTime
    ): String {
        val periodsSortedByTime = accessPeriods
            .sortedBy { it.accessibleFrom.get() }

        var errorMessage = ""
        val firstAccessPeriod = periodsSortedByTime[0]

        // there is not message, instead the time where it will start
        if (now < firstAccessPeriod.accessibleFrom.get()) {
            val txtDate =
                dateFormatUtil.formatDateTime(DATE_TIME_FORMAT, firstAccessPeriod.accessibleFrom.get())
            return stringResolver.get("CHECK_AUTH_ACCESS_ERROR_NO_ACTIVE_ACCESS_PERIOD", txtDate)
        }

        // here the last ended period is searched and its end message returned if any
        for (accessPeriod in periodsSortedByTime) {

            // found the first period which has not ended yet
            if (accessPeriod.accessibleUntil.get() > now) {
                return errorMessage
            }

            // take the end message of this ended period, or none if it has no message
            errorMessage = accessPeriod.endedMessage ?: ""

            // no active access period afterwards, return the last message
        }
        return errorMessage
    }

    /**
     * [accessPeriod] The accessPeriod
     * @return the max allowed date_time until when a project could be opened by the user.,
     * - it's calculated based on [AccessPeriodRestModel.restrictedToDays],
     * [AccessPeriodRestModel.restrictedToDaysStart] and the one time participants firstUsageDate
     * if that date is configured for that accessPeriod
     */
    private fun getEndByDaysRestriction(
        accessPeriod: AccessPeriodRestModel,
        participant: ParticipantRestModel
    ): DateTime? {
        val restrictedToDays = accessPeriod.restrictedToDays
        val restrictedToDaysStart = accessPeriod.restrictedToDaysStart

        // no restriction available or not properly configured
        if (restrictedToDays == null || restrictedToDays <= 0) {
            return null
        }

        val restrictionStartDate: DateTime? =
            when (restrictedToDaysStart) {
                AccessPeriodRestModel.RestrictedToDaysStart.FirstUsage ->
                    accessPeriod.firstUsageInAccessPeriod?.get()
                AccessPeriodRestModel.RestrictedToDaysStart.Activation ->
                    participant.firstActivation.get()
                else ->
                    throw Exception("invalid restrictedToDaysStart")
            }

        return restrictionStartDate?.plus(restrictedToDays.days)
    }


    private fun showNotificationAccessEnding(warningMessage: String) {
        notificationFactory.showAccessEndingNotification(warningMessage)
    }

}

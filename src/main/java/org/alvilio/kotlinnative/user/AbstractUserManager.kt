/*
 * Tracks the signed-in user through values kept in app preferences. Read-only properties derive
 * login status, identity, avatar and feature flags from stored strings and the cached participant.
 * Login and logout drive a session through the sessions API. Subclasses supply hooks that these
 * template methods call at fixed points in the sequence.
 */
package org.alvilio.kotlinnative.user

import org.alvilio.kotlinnative.auth.AuthAccessChecker
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.components.login.LoginPresenter
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.Avatar
import org.alvilio.kotlinnative.model.Avatars
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel
import org.alvilio.kotlinnative.notifications.scheduling.MainNotificationScheduler
import org.alvilio.kotlinnative.rest.SessionsApi
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractUserManager(
    serviceLocator: ServiceLocator,
) : UserManager {
    /**
     * Each dependency is held as a Lazy from the service locator and is read only through the
     * matching protected getter at the end of the class.
     */
    private val databaseManagerLazy: Lazy<DatabaseManager> = serviceLocator.get()
    private val appPreferenceDaoLazy: Lazy<AppPreferenceDao> = serviceLocator.get()
    private val sessionsApiLazy: Lazy<SessionsApi> = serviceLocator.get()
    private val authAccessCheckerLazy: Lazy<AuthAccessChecker> = serviceLocator.get()
    private val loggerLazy: Lazy<Logger> = serviceLocator.getLogger(this)
    private val applicationUtilLazy: Lazy<ApplicationUtil> = serviceLocator.get()
    private val stringResolverLazy: Lazy<StringResolver> = serviceLocator.get()
    private val mainNotificationSchedulerLazy: Lazy<MainNotificationScheduler> = serviceLocator.get()

    /**
     * A null or empty stored token both count as logged out.
     */
    override val isUserLoggedIn: Boolean
        get() = !appPreferenceDao.getString("access_token").isNullOrEmpty()

    /**
     * A missing onboarding flag yields null, which fails the == true check, so the result is
     * false.
     */
    override val isUserLoggedInAndOnboardingFinished: Boolean
        get() = isUserLoggedIn && appPreferenceDao.getBoolean("onboarding_finished") == true

    /**
     * The match ignores case, so "kg" also matches; like user, this throws when no participant is
     * cached.
     */
    override val isUserInControlGroup: Boolean
        get() = user.projectGroup.key.equals("KG", ignoreCase = true)

    /**
     * Throws NullPointerException when no UUID is stored, so callers should check isUserLoggedIn
     * first.
     */
    override val userUuid: String
        get() = appPreferenceDao.getString("user_uuid")!!

    /**
     * Takes the first eight characters; a stored UUID shorter than eight throws
     * StringIndexOutOfBoundsException.
     */
    override val shortenedUserUuid: String
        get() = userUuid.substring(0, 8)

    /**
     * Deserialized from preferences on every read, not kept in a field; throws when no participant
     * is stored.
     */
    override val user: ParticipantRestModel
        get() = appPreferenceDao.getObject("auth_participant", ParticipantRestModel.serializer())!!

    override val username: String?
        get() = user.username

    override val avatarName: String?
        get() = user.avatar

    override val avatar: Avatar?
        get() {
            val avatarName = avatarName
            // The literal "unknown" is treated like a missing name and yields null without a
            // lookup.
            return if (avatarName == null || avatarName == "unknown") null else Avatars.get(avatarName)
        }

    override val isTestModeEnabled: Boolean
        get() {
            val testing = user.isTesting

            // Both the participant's testing flag and the stored mode preference must be true; a
            // missing preference counts as false.
            return if (!testing) false else appPreferenceDao.getBoolean("core_testing_mode") == true
        }

    override val isGamificationDeactivated: Boolean
        get() = run {
            user.projectGroup.isGamificationDeactivated
        }

    /**
     * Creates a session, stores its credentials and refreshes the
     * cached participant. On failure the stored credentials are
     * cleared and the error is rethrown.
     */
    override suspend fun login(
        loginPresenter: LoginPresenter,
        email: String,
        password: String,
    ) {
        try {
            val newSession = sessionsApi.createSession(email, password)
            // Credentials are written before the participant query, so any later failure in this
            // block reaches the catch that wipes them.
            appPreferenceDao.putString("session_uuid", newSession.uuid)
            appPreferenceDao.putString("access_token", newSession.accessToken)
            appPreferenceDao.putString("user_uuid", newSession.userUuid)

            // Query participant and update cache
            authAccessChecker.queryParticipantAndUpdateCache()

            loginPresenter.statisticEventLogger.logLoginDataPrivacyPolicyAccepted()

            // Activate default reminder notification
            appPreferenceDao.putBoolean("reminder_notification_active", true)
            appPreferenceDao.putInt("reminder_notification_hour", 18)
            appPreferenceDao.putInt("reminder_notification_minute", 30)

            // The subclass hook runs last inside the try, so an exception it throws also clears
            // the stored credentials.
            doOtherLoginStuff(loginPresenter.view)
        } catch (error: Exception) {
            logger.e(error)

            // Only the three session keys are reset; the reminder preferences written earlier in
            // the try stay as set.
            appPreferenceDao.putString("session_uuid", null)
            appPreferenceDao.putString("access_token", null)
            appPreferenceDao.putString("user_uuid", null)

            throw error
        }
    }

    /**
     * Performs http request to clean up the session.
     * Finally resets all preferences associated with
     * currently logged in user and closes app.
     */
    override suspend fun logout(view: View) {
        try {
            try {
                // A missing session UUID throws here and, like a failed request, is only logged as
                // a warning, so local cleanup still runs.
                val sessionUuid = appPreferenceDao.getString("session_uuid")!!
                sessionsApi.removeSession(sessionUuid)
            } catch (exception: Throwable) {
                // Continue the clean up even if the request failed
                logger.w(exception)
            }

            // Clear user session
            appPreferenceDao.putBoolean("user_uuid", null)
            appPreferenceDao.putBoolean("access_token", null)
            appPreferenceDao.putBoolean("session_uuid", null)
            appPreferenceDao.putBoolean("auth_participant", null)

            // Disable reminder notifications
            appPreferenceDao.putBoolean("reminder_notification_active", false)
            mainNotificationScheduler.rescheduleAllScheduledNotifications()

            // Feature specific
            doOtherLogoutStuff(view)

            // Shared
            databaseManager.clearDatabase()
            clearAppData()

            // Reached only when every earlier step succeeded; otherwise the outer catch logs the
            // error and the app stays open.
            applicationUtil.closeApplication(view)
        } catch (exception: Throwable) {
            // Errors are logged, not rethrown, so callers of logout never see a failure.
            logger.e(exception)
        }
    }

    /**
     * Called as the final step of login, after the participant cache and the reminder defaults are
     * set.
     */
    abstract fun doOtherLoginStuff(view: View)

    /**
     * Called during logout after reminders are disabled and before the database and app data are
     * cleared.
     */
    abstract fun doOtherLogoutStuff(view: View)

    abstract fun clearAppData()

    protected val databaseManager: DatabaseManager
        get() = databaseManagerLazy.value

    protected val appPreferenceDao: AppPreferenceDao
        get() = appPreferenceDaoLazy.value

    protected val sessionsApi: SessionsApi
        get() = sessionsApiLazy.value

    protected val authAccessChecker: AuthAccessChecker
        get() = authAccessCheckerLazy.value

    protected val logger: Logger
        get() = loggerLazy.value

    protected val applicationUtil: ApplicationUtil
        get() = applicationUtilLazy.value

    protected val stringResolver: StringResolver
        get() = stringResolverLazy.value

    protected val mainNotificationScheduler: MainNotificationScheduler
        get() = mainNotificationSchedulerLazy.value
}

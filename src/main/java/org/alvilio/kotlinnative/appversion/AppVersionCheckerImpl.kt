/*
 * Caches three version thresholds fetched from a remote API in app preferences and compares the
 * app's own version code against them to choose an update dialog. updateAppVersion refreshes the
 * cache, and checkAppVersion reads only the cached values, so updateAndCheckAppVersion calls them
 * in that order. A missing stored value reads as 0, so for version codes of zero or more a
 * never-fetched cache triggers no dialog.
 */
package org.alvilio.kotlinnative.appversion

import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.appversion.AppVersionDialogFacade
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.rest.AppVersionsApi
import org.alvilio.kotlinnative.di.servicelocator.get
import com.soywiz.klock.hours

internal class AppVersionCheckerImpl(serviceLocator: ServiceLocator): AppVersionChecker {

    private val appConfig: AppConfig by serviceLocator.get()
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get()
    private val appVersionsApi: AppVersionsApi by serviceLocator.get()
    protected val appVersionDialogFacade: AppVersionDialogFacade by serviceLocator.get()
    private val logger by serviceLocator.getLogger(this)

    companion object {
        private const val QUERY_APP_VERSION_WAITING_TIME_IN_HOURS = 12
    }

    override fun getAppVersionCurrent() =
            appPreferenceDao.getInt("app_version_current") ?: 0

    override fun getAppVersionUpdateSuggested() =
            appPreferenceDao.getInt("app_version_update_suggested") ?: 0

    override fun getAppVersionUpdateEnforced() =
            appPreferenceDao.getInt("app_version_update_enforced") ?: 0

    override fun isBelowAppVersionCurrent() =
            appConfig.versionCode < getAppVersionCurrent()

    override fun isBelowAppVersionUpdateSuggested() =
            appConfig.versionCode < getAppVersionUpdateSuggested()

    override fun isBelowAppVersionUpdateEnforced() =
            appConfig.versionCode < getAppVersionUpdateEnforced()

    /**
     * The check runs even when the update was skipped or failed, using whatever values are already
     * cached.
     */
    override suspend fun updateAndCheckAppVersion(view: View) =
        updateAppVersion().run { checkAppVersion(view) }

    override suspend fun updateAppVersion() {
        val now = DateTime.now()
        val lastUpdate = appPreferenceDao.getDateTime("app_version_last_update")


        // app version is not queried again unless
        //  1. it was never queried or the waiting time of 12 hours is exceeded
        if ((lastUpdate != null && lastUpdate + QUERY_APP_VERSION_WAITING_TIME_IN_HOURS.hours >= now)
        //  2. app version code is below the enforced version code
                && !isBelowAppVersionUpdateEnforced()) {
            // Example: last update 08:00 and now 19:00 gives 20:00 >= 19:00, so the fetch is
            // skipped unless the app is below the enforced version.
            return
        }

        // Any failure is logged and swallowed, leaving the old values and timestamp so the next
        // call retries.
        try {
            val response = appVersionsApi.getAppVersionByApplicationId(appConfig.applicationId)

            appPreferenceDao.putInt("app_version_current", response.versionCurrent)
            appPreferenceDao.putInt("app_version_update_suggested", response.versionUpdateSuggested)
            appPreferenceDao.putInt("app_version_update_enforced", response.versionUpdateEnforced)
            // The timestamp is written only after all three versions are stored.
            appPreferenceDao.putDateTime("app_version_last_update", DateTime.now())
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    /**
     * Enforced is tested first, so it wins over suggested. Example: version code 5, suggested 6,
     * enforced 4 shows the suggested dialog. Returns null when neither applies.
     */
    override fun checkAppVersion(view: View) = when {
        isBelowAppVersionUpdateEnforced() -> appVersionDialogFacade.showAppVersionUpdateEnforcedDialog(view)
        isBelowAppVersionUpdateSuggested() -> appVersionDialogFacade.showAppVersionUpdateSuggestedDialog(view)
        else -> null
    }

}

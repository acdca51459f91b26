package org.alvilio.kotlinnative.appversion

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

/**
 * Provides methods to query, store and check version numbers
 *
 * Requests app version from backend and persists current version number, an
 * optionally suggested number and an optional version before which app is
 * enforced to be updated.
 * In addition it provides methods on checking [org.alvilio.kotlinnative.config.AppConfig]
 * version code against all cached version numbers and displaying a suggested update- or
 * enforced update-dialog.
 *
 * @see org.alvilio.kotlinnative.config.AppConfig
 */
interface AppVersionChecker {
    fun getAppVersionCurrent(): Int
    fun getAppVersionUpdateSuggested(): Int
    fun getAppVersionUpdateEnforced(): Int
    fun isBelowAppVersionCurrent(): Boolean
    fun isBelowAppVersionUpdateSuggested(): Boolean
    fun isBelowAppVersionUpdateEnforced(): Boolean

    suspend fun updateAndCheckAppVersion(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>?
    suspend fun updateAppVersion()
    fun checkAppVersion(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>?
}

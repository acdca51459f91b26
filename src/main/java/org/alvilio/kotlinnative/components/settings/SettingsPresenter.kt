/*
 * Drives the settings screen. On create it reads the user, the app config and stored preferences,
 * and pushes them into SettingsView. After that, each toggle handler writes its preference
 * straight away. The reminder time is the exception: it is read back from the view and stored only
 * when the screen is hidden, and the reminder schedule is refreshed after that. isLoggingOut is
 * set by the logout dialog callback and suppresses that hide-time work.
 */
package org.alvilio.kotlinnative.components.settings

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.dataprivacy.DataPrivacyPolicyLinkResolver
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.logout.LogoutDialogFacade
import org.alvilio.kotlinnative.notifications.scheduling.ReminderNotificationScheduler
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class SettingsPresenter(serviceLocator: ServiceLocator, view: SettingsView) :
        BasePresenter<SettingsView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Settings")
    }

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER
    override val statisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.SettingsComponent)

    private val dataPrivacyPolicyLinkResolver by serviceLocator.get<DataPrivacyPolicyLinkResolver>()
    private val logoutDialogFacade by serviceLocator.get<LogoutDialogFacade>()
    private val reminderNotificationScheduler by serviceLocator.get<ReminderNotificationScheduler>()

    /**
     * Only the logout dialog callback sets this, and nothing here ever resets it. Once it is true,
     * hide() skips both the base hide and saving the reminder time.
     */
    var isLoggingOut = false

    override fun create() {
        super.create()

        val isTester = userManager.user.isTesting
        val isTestModeEnabled = userManager.isTestModeEnabled

        view.showTestMode(isTester)
        view.setTestModeEnabled(isTestModeEnabled)

        // Missing keys fall back to defaults: the reminder is off and the time is 0:00. On first
        // use the picker is therefore hidden, with hour 0 and minute 0 preselected.
        val isReminderEnabled = appPreferenceDao.getBoolean("reminder_notification_active") ?: false
        val reminderNotificationHour = appPreferenceDao.getInt("reminder_notification_hour") ?: 0
        val reminderNotificationMinute = appPreferenceDao.getInt("reminder_notification_minute") ?: 0

        view.setReminderEnabled(isReminderEnabled)
        view.setReminderTime(reminderNotificationHour, reminderNotificationMinute)
        // The time picker is visible only while the reminder is enabled, and onReminderToggled
        // keeps it in step afterwards.
        view.showReminderTimePicker(isReminderEnabled)

        val isAllowScreenshotsEnabled = appPreferenceDao.getBoolean("core_allow_screenshots") ?: false

        view.setAllowScreenshotsEnabled(isAllowScreenshotsEnabled)

        val appVersion = appConfig.versionName
        val accountUuid = userManager.shortenedUserUuid

        view.setAppVersion(appVersion)
        view.setAccountUuid(accountUuid)
        view.setInstructionsForUseVisible(appConfig.isInstructionsForUseEnabled)

        // Called last, after every value above has been pushed to the view.
        view.initializeViews()
    }

    override fun hide() {
        if(!isLoggingOut) {
            super.hide()

            // The reminder time is stored here rather than on each picker change. For example,
            // picking 7:30 and then leaving stores hour 7 and minute 30, then reschedules.
            updateReminderTime()
        }
    }

    fun onLogoutClicked() {
        logoutDialogFacade.showLogoutDialog(this, logoutCallback = { isLoggingOut = true })
    }

    fun onPasswordChangeClicked() {
        componentNavigator.goToPasswordChange(navigationComponentState)
    }

    fun onTestModeToggled(enabled: Boolean) {
        appPreferenceDao.putBoolean("core_testing_mode", enabled)
    }

    fun onReminderToggled(enabled: Boolean) {
        // Only the on/off flag is stored here; the hour and minute wait for hide().
        appPreferenceDao.putBoolean("reminder_notification_active", enabled)
        view.showReminderTimePicker(enabled)
    }

    private fun updateReminderTime() {
        val reminderNotificationHour = view.reminderNotificationHour
        val reminderNotificationMinute = view.reminderNotificationMinute

        appPreferenceDao.putInt("reminder_notification_hour", reminderNotificationHour)
        appPreferenceDao.putInt("reminder_notification_minute", reminderNotificationMinute)

        // Runs only after both the hour and the minute have been written.
        reminderNotificationScheduler.updateReminderNotificationSchedule()
    }

    fun onAllowScreenshotsToggled(enabled: Boolean) {
        appPreferenceDao.putBoolean("core_allow_screenshots", enabled)
        view.setTakingScreenshotsEnabled(enabled)
    }

    fun onInstructionsForUseClicked() {
        componentNavigator.goToInstructionsForUse(navigationComponentState)
    }

    fun onOpenSourceLicensesClicked() {
        componentNavigator.goToOssLicenses(navigationComponentState)
    }

    fun onDataPrivacyPolicyClicked() {
        val dataPrivacyPolicyLink = dataPrivacyPolicyLinkResolver.getDataPrivacyPolicyLink()
        applicationUtil.openLink(view, dataPrivacyPolicyLink)
    }

    fun onImprintClicked() {
        componentNavigator.goToImprint(navigationComponentState)
    }
}

/*
 * Contract that the settings presenter drives. Setters push the initial state in. The two reminder
 * properties let the presenter read the chosen time back when the screen is hidden.
 */
package org.alvilio.kotlinnative.components.settings

import org.alvilio.kotlinnative.components.View

interface SettingsView : View {
    val reminderNotificationHour: Int
    val reminderNotificationMinute: Int

    fun initializeViews()
    fun showTestMode(show: Boolean)
    fun setTestModeEnabled(enabled: Boolean)
    fun setReminderEnabled(enabled: Boolean)
    fun setAllowScreenshotsEnabled(enabled: Boolean)
    fun setAppVersion(appVersion: String)
    fun setAccountUuid(accountUuid: String)
    fun showReminderTimePicker(show: Boolean)
    fun setReminderTime(hour: Int, minute: Int)
    fun setInstructionsForUseVisible(visible: Boolean)
}

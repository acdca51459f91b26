/*
 * Presents the settings screen as the view of a SettingsPresenter created from the service
 * locator. initializeViews attaches listeners that forward every button press and switch change to
 * the presenter. The remaining methods let the presenter push state into the switches, labels and
 * time picker. The reminder time is not pushed back when it changes. Instead the presenter reads
 * it on demand through the hour and minute properties, which query the picker afresh on each
 * access.
 */
package org.alvilio.android.components.settings

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.getHourWithCompatibilityCheck
import org.alvilio.android.ui.getMinuteWithCompatibilityCheck
import org.alvilio.android.ui.setTimeWithCompatibilityCheck
import org.alvilio.kotlinnative.components.settings.SettingsPresenter
import org.alvilio.kotlinnative.components.settings.SettingsView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

open class SettingsActivity : AbstractPresenterActivity<SettingsView, SettingsPresenter>(),
    SettingsView {
    override fun createPresenter(): SettingsPresenter {
        return SettingsPresenter(getServiceLocator(), this)
    }

    /**
     * Once these listeners are attached, the setters below trigger them too. CompoundButton calls
     * its checked-change listener whenever isChecked actually changes, including from code, so the
     * presenter's own set calls can produce toggle callbacks.
     */
    override fun initializeViews() {
        findViewById<Button>(R.id.logoutButton).setOnClickListener(View.OnClickListener {
            presenter.onLogoutClicked()
        })

        findViewById<Button>(R.id.passwordChangeButton).setOnClickListener(View.OnClickListener {
            presenter.onPasswordChangeClicked()
        })

        findViewById<SwitchCompat>(R.id.testModeSwitch)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    presenter.onTestModeToggled(isChecked)
                }
            })

        findViewById<SwitchCompat>(R.id.reminderSwitch)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    presenter.onReminderToggled(isChecked)
                }
            })

        // The 24-hour display only changes how the picker shows time. The picker has no listener,
        // so time edits reach the presenter only when it reads the properties.
        findViewById<TimePicker>(R.id.reminderTimePicker).setIs24HourView(true)

        findViewById<SwitchCompat>(R.id.allowScreenshotsSwitch)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    presenter.onAllowScreenshotsToggled(isChecked)
                }
            })

        findViewById<Button>(R.id.instructionsForUseButton)
            .setOnClickListener {
                presenter.onInstructionsForUseClicked()
            }

        findViewById<Button>(R.id.openSourceLicensesButton)
            .setOnClickListener {
                presenter.onOpenSourceLicensesClicked()
            }

        findViewById<Button>(R.id.dataPrivacyPolicyButton)
            .setOnClickListener {
                presenter.onDataPrivacyPolicyClicked()
            }

        findViewById<Button>(R.id.imprintButton)
            .setOnClickListener {
                presenter.onImprintClicked()
            }
    }

    /**
     * Hiding with GONE leaves the checked state untouched and frees the switch's layout space.
     */
    override fun showTestMode(show: Boolean) {
        findViewById<SwitchCompat>(R.id.testModeSwitch).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun setTestModeEnabled(enabled: Boolean) {
        // Setting a different value fires onTestModeToggled through the listener from
        // initializeViews; setting the same value does not.
        findViewById<SwitchCompat>(R.id.testModeSwitch).isChecked = enabled
    }

    override fun setReminderEnabled(enabled: Boolean) {
        findViewById<SwitchCompat>(R.id.reminderSwitch).isChecked = enabled
    }

    /**
     * The hour and minute are passed unchanged to the compatibility helper rather than to the
     * picker's own setters.
     */
    override fun setReminderTime(hour: Int, minute: Int) {
        findViewById<TimePicker>(R.id.reminderTimePicker).setTimeWithCompatibilityCheck(
            hour,
            minute
        )
    }

    override fun showReminderTimePicker(show: Boolean) {
        findViewById<TimePicker>(R.id.reminderTimePicker).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * The value is computed on every read from the picker's current state, so it reflects unsaved
     * user edits; nothing is cached.
     */
    override val reminderNotificationHour: Int
        get() {
            return findViewById<TimePicker>(R.id.reminderTimePicker).getHourWithCompatibilityCheck()
        }


    override val reminderNotificationMinute: Int
        get() {
            return findViewById<TimePicker>(R.id.reminderTimePicker).getMinuteWithCompatibilityCheck()
        }


    override fun setAllowScreenshotsEnabled(enabled: Boolean) {
        findViewById<SwitchCompat>(R.id.allowScreenshotsSwitch).isChecked = enabled
    }

    override fun setAppVersion(appVersion: String) {
        findViewById<TextView>(R.id.appVersionLabel).text = appVersion
    }

    override fun setAccountUuid(accountUuid: String) {
        findViewById<TextView>(R.id.accountUuidLabel).text = accountUuid
    }

    /**
     * Only the button's visibility changes; its click listener stays attached.
     */
    override fun setInstructionsForUseVisible(visible: Boolean) {
        findViewById<Button>(R.id.instructionsForUseButton).visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}

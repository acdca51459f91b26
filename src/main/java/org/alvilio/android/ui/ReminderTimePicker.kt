/*
 * Reads and writes a reminder setting held in a time picker, seven weekday check boxes and a
 * weekly-repeat switch, all found by id in this layout. Every view property looks its view up
 * again on each access, so nothing is cached and the layout must be inflated first. initialize
 * fills all the views in one call, the getters read them back, and setEnabled passes the enabled
 * state down to each input.
 */
package org.alvilio.android.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import org.alvilio.android.R

/**
 * Picker of a reminder: time of day (24 h), the weekdays it is active on and whether it repeats weekly.
 * Used by the favourite-task reminder dialog; its views come from view_reminder_time_picker (see [ReminderTimePicker_]).
 */
open class ReminderTimePicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val timePicker: TimePicker get() = findViewById(R.id.timePicker)
    /**
     * The order is Monday through Sunday, index 0 to 6; both initialize and the activeOn getters
     * depend on it.
     */
    private val dayCheckBoxes: List<CheckBox>
        get() = listOf(
            findViewById(R.id.mondayCheckBox),
            findViewById(R.id.tuesdayCheckBox),
            findViewById(R.id.wednesdayCheckBox),
            findViewById(R.id.thursdayCheckBox),
            findViewById(R.id.fridayCheckBox),
            findViewById(R.id.saturdayCheckBox),
            findViewById(R.id.sundayCheckBox)
        )
    private val repeatWeeklySwitch: SwitchCompat get() = findViewById(R.id.repeatWeeklySwitch)

    /**
     * Reads through the API-level helpers, so the value comes from the right TimePicker property
     * on both older and newer platforms.
     */
    val hour: Int get() = timePicker.getHourWithCompatibilityCheck()
    val minute: Int get() = timePicker.getMinuteWithCompatibilityCheck()

    val activeOnMonday: Boolean get() = dayCheckBoxes[0].isChecked
    val activeOnTuesday: Boolean get() = dayCheckBoxes[1].isChecked
    val activeOnWednesday: Boolean get() = dayCheckBoxes[2].isChecked
    val activeOnThursday: Boolean get() = dayCheckBoxes[3].isChecked
    val activeOnFriday: Boolean get() = dayCheckBoxes[4].isChecked
    val activeOnSaturday: Boolean get() = dayCheckBoxes[5].isChecked
    val activeOnSunday: Boolean get() = dayCheckBoxes[6].isChecked

    val repeatWeekly: Boolean get() = repeatWeeklySwitch.isChecked

    fun initialize(hour: Int, minute: Int,
                   activeOnMonday: Boolean, activeOnTuesday: Boolean, activeOnWednesday: Boolean,
                   activeOnThursday: Boolean, activeOnFriday: Boolean, activeOnSaturday: Boolean,
                   activeOnSunday: Boolean, repeatWeekly: Boolean) {
        timePicker.setIs24HourView(true)
        timePicker.setTimeWithCompatibilityCheck(hour, minute)

        // Pairs each flag with the box at the same index; for example, activeOnWednesday goes to
        // index 2, the Wednesday box.
        listOf(activeOnMonday, activeOnTuesday, activeOnWednesday, activeOnThursday,
                activeOnFriday, activeOnSaturday, activeOnSunday)
            .forEachIndexed { index, active -> dayCheckBoxes[index].isChecked = active }

        repeatWeeklySwitch.isChecked = repeatWeekly
    }

    /**
     * LinearLayout does not pass its enabled state on to its children, so each input is switched
     * here as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        timePicker.isEnabled = enabled
        dayCheckBoxes.forEach { it.isEnabled = enabled }
        repeatWeeklySwitch.isEnabled = enabled
    }
}

/*
 * Binds one follow-up action step row in a list: a one-based index and a name come from the parent
 * activity's presenter, the separator is hidden on the last row, and the checkbox's enabled,
 * clickable and checked state are set from the presenter. On enabled rows, checkbox changes are
 * reported back through the presenter's onSetStepChecked.
 */
package org.alvilio.android.components.followup

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.model.database.FollowUpActionStep

open class FollowUpActionStepItemView(context: Context) : AbstractListItemView<FollowUpActionActivity, FollowUpActionStep.Type>(context) {

    override fun doBind() {
        // index is zero-based, so the first step shows as 1.
        findViewById<TextView>(R.id.indexTextView).text = context.getString(R.string.follow_up_action_step_index, index + 1)
        findViewById<TextView>(R.id.nameTextView).text = parentElement.presenter.getFollowUpActionStepName(element)

        // The last step has no separator below it
        if (index == parentElement.presenter.getFollowUpActionSteps().size - 1) {
            findViewById<View>(R.id.separator).visibility = View.GONE
        }

        setCheckBoxEnabled(parentElement.presenter.isFollowUpActionStepEnabled(element))
        // This runs after setCheckBoxEnabled has attached the change listener, so on an enabled
        // row a change of state made here also reaches onSetStepChecked.
        findViewById<CheckBox>(R.id.checkBox).isChecked = parentElement.presenter.isFollowUpActionStepChecked(element)
    }

    /**
     * Enabled and clickable always follow the same flag.
     */
    private fun setCheckBoxEnabled(enabled: Boolean) {
        findViewById<CheckBox>(R.id.checkBox).isEnabled = enabled
        findViewById<CheckBox>(R.id.checkBox).isClickable = enabled
        if (enabled) {
            findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, _ -> parentElement.presenter.onSetStepChecked(element) }
        } else {
            findViewById<CheckBox>(R.id.checkBox).setOnTouchListener { _, _ -> false }
        }
    }

}

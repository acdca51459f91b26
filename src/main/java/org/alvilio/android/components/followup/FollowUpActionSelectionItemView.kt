/*
 * Binds one follow-up action into a row of the selection list, showing its type, name and address
 * and hiding any part whose data is missing; a tap hands the bound action to the hosting
 * FollowUpActionSelectionActivity.
 */
package org.alvilio.android.components.followup

import android.content.Context
import android.view.View
import kotlinx.android.synthetic.main.list_item_follow_up_action_selection.view.*
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.model.database.FollowUpAction

@EViewGroup(R.layout.list_item_follow_up_action_selection)
open class FollowUpActionSelectionItemView(context: Context): AbstractListItemView<FollowUpActionSelectionActivity, FollowUpAction>(context) {
    override fun doBind() {

        if (element.type == null) {
            typeTextView.visibility = View.GONE
        } else {
            typeTextView.visibility = View.VISIBLE
            typeTextView.text = element.type
        }
        nameTextView.text = element.name
        streetTextView.text = element.street
        // parentElement, the hosting activity, supplies the string resource. The text is set even
        // when the postal code or city is null, and the next lines hide the view in that case.
        postalCodeAndCityTextView.text = parentElement.getString(R.string.follow_up_action_city_format, element.postalCode, element.city)
        streetTextView.visibility = if (element.street.isNullOrEmpty()) View.GONE else View.VISIBLE
        postalCodeAndCityTextView.visibility = if (element.postalCode.isNullOrEmpty() || element.city.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The listener is set on each bind, so it captures the element bound to this row at that
        // time.
        linearLayout.setOnClickListener {
            parentElement.onFollowUpActionClicked(element)
        }
    }
}

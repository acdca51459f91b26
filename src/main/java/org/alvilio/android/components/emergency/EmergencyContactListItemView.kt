/*
 * Binds one emergency contact row: it shows the name and number and reports taps on the row or on
 * its phone button to the owning EmergencyAreaActivity.
 */
package org.alvilio.android.components.emergency

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.model.database.EmergencyContact

@EViewGroup(R.layout.emergency_contact_list_item)
open class EmergencyContactListItemView(context: Context) :
        AbstractListItemView<EmergencyAreaActivity, EmergencyContact>(context) {

    override fun doBind() {
        findViewById<TextView>(R.id.nameTextView).text = element.name
        findViewById<TextView>(R.id.phoneNumberTextView).text = element.phoneNumber
        // Only participant-owned contacts are enabled, and Android skips the click listener on a
        // disabled view, so other contacts cannot be opened for editing. Enabled state does not
        // pass to child views, so the phone button still works for every contact.
        findViewById<LinearLayout>(R.id.linearLayout).isEnabled = element.owner == EmergencyContact.Owner.PARTICIPANT
        findViewById<LinearLayout>(R.id.linearLayout).setOnClickListener {
            // The lambda reads element when tapped, so a reused row reports the contact it was
            // bound to last.
            parentElement.onEmergencyContactClicked(element)
        }

        findViewById<ImageView>(R.id.phoneButton).setOnClickListener {

            parentElement.onEmergencyContactPhoneClicked(element)
        }

    }
}

/*
 * List row for one competence, bound through doBind to `element` (the Competence) and
 * `parentElement` (the selection activity). Its name comes from the element, while the base text,
 * description, resolved count and switch state all come from the activity's presenter. Toggling
 * the switch asks the presenter to accept the change.
 */
package org.alvilio.android.components.competenceselection

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.android.views.IconDoneView_
import org.alvilio.kotlinnative.model.database.content.Competence

/**
 * The view has only a Context constructor, so the lint check for XML-inflatable view constructors
 * is silenced.
 */
@SuppressLint("ViewConstructor")
open class CompetenceSelectionListItemView(context: Context) : AbstractListItemView<CompetenceSelectionActivity, Competence>(context) {

    override fun doBind() {
        // setup view according to competence object
        findViewById<TextView>(R.id.competenceName).text = element.name
        // The base-competence label is visible only for base competences, but its text is set on
        // every bind.
        findViewById<TextView>(R.id.baseCompetenceTextView).visibility = if (element.isBaseCompetence) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.baseCompetenceTextView).text = parentElement.presenter.getBaseCompetenceText(element)

        // The empty check uses the raw description, while the text shown is the presenter's
        // formatted version.
        if (element.description.isNotEmpty()) {
            findViewById<TextView>(R.id.competenceDescription).visibility = View.VISIBLE
            findViewById<TextView>(R.id.competenceDescription).text = parentElement.presenter.getCompetenceDescription(element)
        } else {
            findViewById<TextView>(R.id.competenceDescription).visibility = View.GONE
        }

        // The done icon reflects how many times the presenter counts this competence as resolved.
        findViewById<IconDoneView_>(R.id.iconDoneView).initialize(parentElement.presenter.getCompetenceResolvedCount(element))

        // The state is set on every bind because the row may have shown another competence before.
        findViewById<SwitchCompat>(R.id.competenceSwitch).isChecked = parentElement.presenter.isCompetenceSelected(element)
        findViewById<SwitchCompat>(R.id.competenceSwitch).setOnCheckedChangeListener { _, isChecked ->
            // switch back on if the change has been rejected
            if (!parentElement.presenter.onCompetenceChecked(element, isChecked)) {
                // The presenter returns false to reject a change, and a rejected change always
                // leaves the switch on, whichever direction was requested.
                findViewById<SwitchCompat>(R.id.competenceSwitch).isChecked = true
            }
        }
    }
}

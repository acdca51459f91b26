/*
 * Shows a prompt text and a rating selector in a dialog, and passes the chosen option to the
 * action listener when continue is pressed. The rating listener saves the picked index in
 * selectedIndex and enables continue only while an index is set, and the click handler reads that
 * index back.
 */
package org.alvilio.android.dialogs.abstinence.craving

import android.content.Context
import kotlinx.android.synthetic.main.dialog_abstinence_craving.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.dialogs.AbstractDialogView
import org.alvilio.android.views.RatingView
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogActionListener
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogView

@EViewGroup(R.layout.dialog_abstinence_craving)
open class AbstinenceCravingDialogViewImpl (context: Context) :
        AbstractDialogView<AbstinenceCravingDialogActionListener, AbstinenceCravingDialogParameterBundle>(context),
        AbstinenceCravingDialogView {

    override fun doInitialize() {

        descriptionTextView.setText(parameterBundle.text)
        // Continue starts disabled because nothing is rated yet, which keeps the click handler
        // from reading a null index.
        continueButton.isEnabled = false

        ratingView.setRatingOptions(parameterBundle.ratingOptions.toTypedArray())
        ratingView.setListener(object: RatingView.Listener {
            override fun onRated(index: Int?) {
                selectedIndex = index
                continueButton.isEnabled = index != null
            }
        })
    }

    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        continueButton.isEnabled = enabled
        ratingView.isEnabled = enabled
    }

    @Click
    fun continueButtonClicked() {
        // The index also selects the option from ratingOptions, so index 2 passes the third
        // option.
        actionListener.onRating(dialog, selectedIndex!!, parameterBundle.ratingOptions[selectedIndex!!])
    }

    /**
     * Null means no option is selected, and only the rating listener changes it.
     */
    private var selectedIndex: Int? = null
}

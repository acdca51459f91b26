/*
 * Fills the celebration dialog from its parameter bundle: the text, an optional avatar image and a
 * continue-button label with a localized default. When the presenter reports gamification as
 * deactivated, the text and image are hidden. Clicks on the continue button are forwarded to the
 * action listener along with the dialog. The string and image resolvers are delegated properties
 * obtained from the service locator.
 */
package org.alvilio.android.dialogs.celebration

import android.content.Context
import android.view.View

import kotlinx.android.synthetic.main.content_celebration.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.components.asAbstractPresenterView
import org.alvilio.android.dialogs.AbstractDialogView
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogView
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.media.image.ImageResolver

@EViewGroup(R.layout.content_celebration)
open class CelebrationDialogViewImpl(context: Context)
    : AbstractDialogView<CelebrationDialogActionListener, CelebrationDialogParameterBundle>(context)
        , CelebrationDialogView, ServiceLocatorAware {


    private val stringResolver: StringResolver by getServiceLocator().get(StringResolver::class)
    private val imageResolver: ImageResolver by getServiceLocator().get(ImageResolver::class)


    override fun doInitialize() {
        textView.text = parameterBundle.text
        parameterBundle.avatar?.let {
            // The avatar's celebration key is resolved to an image value, which is converted to an
            // Int resource id. The `!!` throws a NullPointerException if the resolver returns null
            // for that key.
            imageView.setImageResource(imageResolver.getImage(it.imageCelebrationKey)!!.toInt())
        }
        // A null continueButtonText in the bundle falls back to the localized default string
        // looked up by key.
        continueButton.text = parameterBundle.continueButtonText
                ?: stringResolver.get("DIALOG_CELEBRATION_DEFAULT_CONTINUE_BUTTON_TEXT")

        //Hide all gamification related stuff when it's off
        if(dialog.view.asAbstractPresenterView().presenter.isGamificationDeactivated()) {
            // GONE, rather than INVISIBLE, removes both views from layout, so they take up no
            // space.
            textView.visibility = View.GONE
            imageView.visibility = View.GONE
        }
    }

    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        continueButton.isEnabled = enabled
    }

    @Click(R.id.continueButton)
    fun continueButtonClicked() {
        // Input fields stay enabled here, so each tap reaches the listener.
        actionListener.onContinueClicked(dialog)
    }

}

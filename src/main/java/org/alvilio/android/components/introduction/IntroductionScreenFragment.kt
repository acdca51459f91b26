/*
 * Shows one introduction page, with its title, text, image and an optional button, all taken from
 * an IntroductionScreenContent. AndroidAnnotations inflates the layout and calls setup once the
 * views are bound. A click on the button is passed to the hosting IntroductionScreensActivity.
 */
package org.alvilio.android.components.introduction

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.alvilio.android.R
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.model.IntroductionScreenContent

@EFragment(R.layout.fragment_introduction_screens)
open class IntroductionScreenFragment : Fragment(), ServiceLocatorAware {

    /**
     * Must be assigned before the views are bound, because setup reads it and an unset lateinit
     * throws.
     */
    lateinit var content: IntroductionScreenContent

    private val imageResolver: ImageResolver by getServiceLocator().get(ImageResolver::class)

    @AfterViews
    fun setup() {
        view!!.findViewById<TextView>(R.id.title).text = content.title
        view!!.findViewById<TextView>(R.id.text).text = content.text
        // getImage yields a nullable resource id. The !! makes an unknown imageKey throw instead
        // of leaving the image empty.
        view!!.findViewById<ImageView>(R.id.image).setImageResource(imageResolver.getImage(content.imageKey)!!)
        // The button keeps the visibility set in its layout unless the content supplies button
        // text.
        content.buttonText?.let {
            view!!.findViewById<Button>(R.id.button).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.button).text = it
        }
    }

    /**
     * With no id given, AndroidAnnotations binds this to R.id.button from the method name. The
     * cast throws if another activity hosts the fragment.
     */
    @Click
    fun buttonClicked() {
        //Handled by the IntroductionScreensActivity
        (activity as IntroductionScreensActivity).onContinueButtonClicked()
    }
}

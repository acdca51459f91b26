/*
 * Shows one stimulus as an optional image and optional text. The layout placed in this frame must
 * contain R.id.imageView and R.id.textView, because they are looked up by id on each update.
 */
package org.alvilio.android.components.task.game.types

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.model.database.content.task.Stimulus

open class StimulusView : FrameLayout,
    ServiceLocatorAware {
    private val imageResolver: ImageResolver by getServiceLocator().get()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * With any non-null imageKey the image view is shown, and if the resolver returns null the
     * view keeps whatever image it had; with no key the image view is gone.
     */
    fun updateStimulus(stimulus: Stimulus) {
        stimulus.imageKey?.let {
            imageResolver.getImage(it)?.let {
                this.findViewById<ImageView>(R.id.imageView).setImageResource(it)
            }
            this.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
        } ?: run {
            this.findViewById<ImageView>(R.id.imageView).visibility = View.GONE
        }
        this.findViewById<TextView>(R.id.textView).text = stimulus.text
        // Text that is null, empty or only whitespace hides the text view.
        this.findViewById<TextView>(R.id.textView).visibility = if (stimulus.text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}

/*
 * Rating row built on a RadioGroup whose buttons carry their index as a string tag. A check change
 * stores selectedIndex, notifies the listener and sets the heading to the matching option or a
 * placeholder. The option array also labels the two ends.
 */
package org.alvilio.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import org.alvilio.android.R

open class RatingView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * These lateinit views must be assigned before afterViews or setSelection runs, or access
     * throws.
     */
    protected lateinit var radioGroup: RadioGroup

    protected lateinit var heading: TextView
    protected lateinit var textStart: TextView
    protected lateinit var textEnd: TextView

    private var ratingOptions: Array<String>? = null

    private var listener: Listener? = null

    var selectedIndex: Int? = null
        private set

    open fun afterViews() {
        // A cleared check passes an id with no matching view, so index becomes null. For example,
        // tag "2" with three options shows options[2].
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val index = radioGroup.findViewById<View?>(checkedId)
                    ?.let { (it.tag as String).toInt() }

            selectedIndex = index

            listener?.onRated(index)

            val options = ratingOptions
            // The range check means an index outside the option array shows the placeholder rather
            // than failing.
            if (index != null && options != null && index in 0 until options.size) {
                heading.text = options[index]
            } else {
                heading.text = context.getString(R.string.rating_view_not_rated_placeholder)
            }
        }

        updateRatingOptions()
    }

    fun setRatingOptions(stringArrayRes: Int) {
        this.ratingOptions = resources.getStringArray(stringArrayRes)

        updateRatingOptions()
    }

    fun setRatingOptions(stringArray: Array<String>) {
        this.ratingOptions = stringArray

        updateRatingOptions()
    }

    fun setSelection(index: Int?) {
        if (index == null) {
            radioGroup.clearCheck()
        } else {
            // Finds the button by the string form of the index, the reverse of how the listener
            // parses tags.
            radioGroup.findViewWithTag<RadioButton>(index.toString()).isChecked = true
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Labels start and end with the first and last option, and does nothing until options are set.
     */
    private fun updateRatingOptions() {
        ratingOptions?.let {
            textStart.text = it[0]
            textEnd.text = it[it.size - 1]
        }
    }

    interface Listener {
        fun onRated(index: Int?)
    }
}

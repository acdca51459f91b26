/*
 * Fills one dashboard grid cell from a DashboardAction and its owning DashboardActivity. It sets
 * the label and the icon from the action's image key. Two image keys also show extra values that
 * it reads back from the activity: a day counter above the image and a coach message badge. A
 * click on the cell's layout is passed back to the activity along with this element.
 */
package org.alvilio.android.components.dashboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.model.DashboardAction

open class DashboardActionButton(context: Context) :
    AbstractListItemView<DashboardActivity, DashboardAction>(context), ServiceLocatorAware {

    /**
     * Resolved through the service locator; getImage must return a drawable id for every image key
     * used, because the !! below throws when it returns null.
     */
    private val imageResolver: ImageResolver by serviceLocator.get(ImageResolver::class)

    override fun doBind() {
        findViewById<TextView>(R.id.textView).text = element.name

        findViewById<ImageView>(R.id.imageView).setImageResource(
            imageResolver.getImage(element.imageKey)!!
        )

        if (element.imageKey == "DASHBOARD_ACTION_ABSTINENCE_COUNTER") {
            findViewById<TextView>(R.id.textAboveImageView).apply {
                visibility = View.VISIBLE
            }

            // The day count comes from the activity's presenter, so a count of 12 is shown as
            // "12".
            findViewById<TextView>(R.id.textAboveImageView).text = parentElement.getAbstinenceCounterDays().toString()
        }

        // The coach action is recognised by its image key
        if (element.imageKey == "DASHBOARD_ACTION_COACH") {
            val messageCount = parentElement.getCoachMessageCount()

            findViewById<TextView>(R.id.badgeTextView).apply {
                // The badge is hidden when the count is zero or negative, so 3 messages show "3"
                // and 0 hides the badge.
                visibility = if (messageCount > 0) View.VISIBLE else View.GONE
            }

            findViewById<TextView>(R.id.badgeTextView).text = messageCount.toString()
        }

        // The listener is set again on every bind, so it always reports the element bound last.
        findViewById<LinearLayout>(R.id.linearLayout).setOnClickListener {
            parentElement.onDashboardActionClicked(element)
        }
    }
}

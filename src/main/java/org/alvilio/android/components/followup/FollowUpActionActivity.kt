/*
 * Displays one follow-up action: an optional type, name, address, phone number, website, a map
 * link and a list of steps, with each field hidden when its data is missing. The presenter drives
 * the screen through three calls. initialize supplies the step list, refresh fills the fields from
 * a FollowUpAction, and setInputFieldsEnabled locks or unlocks interaction. The link and button
 * handlers read presenter.followUpAction and launch dial, browser or map intents, and they log any
 * failure instead of propagating it.
 */
package org.alvilio.android.components.followup

import android.content.Intent
import android.net.Uri
import android.view.View
import kotlinx.android.synthetic.main.activity_follow_up_action.*
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.followup.FollowUpActionPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.greenrobot.eventbus.Subscribe
import java.net.URLEncoder

@EActivity(R.layout.activity_follow_up_action)
open class FollowUpActionActivity: AbstractPresenterActivity<FollowUpActionView, FollowUpActionPresenter>(), FollowUpActionView {

    /**
     * Set only in initialize; refresh calls notifyDataSetChanged on it, so calling refresh before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SimpleListAdapter<FollowUpActionActivity, FollowUpActionStep.Type>

    override fun createPresenter(): FollowUpActionPresenter {
        return FollowUpActionPresenter(getServiceLocator(), this)
    }

    override fun create() {
        super.create()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Underlining the text paint makes the three tappable text fields look like links; each
        // one is wired to its handler below.
        phoneNumberTextView.paint.isUnderlineText = true
        websiteTextView.paint.isUnderlineText = true
        googleMapsTextView.paint.isUnderlineText = true

        phoneNumberTextView.setOnClickListener{
            onPhoneNumberClicked()
        }

        websiteTextView.setOnClickListener{
            onWebsiteClicked()
        }

        googleMapsTextView.setOnClickListener{
            onGoogleMapsClicked()
        }

        // The phone button and the phone number text both end in onPhoneClicked, so they dial the
        // same number.
        phoneButton.setOnClickListener{
            onPhoneClicked()
        }

        // fix the initial scroll position
        activityScrollView.post {
            // Posting defers the reset until after the views have been laid out; calling scrollTo
            // directly in create would run before the content has a size.
            activityScrollView.scrollTo(0, 0)
        }
    }

    override fun initialize(followUpActionSteps: List<FollowUpActionStep.Type>) {

        adapter = SimpleListAdapter(this, followUpActionSteps) { FollowUpActionStepItemView_.build(this) }
        stepsListView.adapter = adapter
    }

    override fun refresh(followUpAction: FollowUpAction) {
        if (followUpAction.type == null) {
            typeTextView.visibility = View.GONE
        } else {
            typeTextView.visibility = View.VISIBLE
            typeTextView.text = followUpAction.type
        }

        institutionNameTextView.text = followUpAction.name
        streetTextView.text = followUpAction.street
        // The formatted text is set even when the postal code or city is null; the visibility
        // check below hides the view in that case.
        postalCodeAndCityTextView.text = getString(R.string.follow_up_action_city_format, followUpAction.postalCode, followUpAction.city)
        phoneNumberTextView.text = followUpAction.phoneNumber

        val website = followUpAction.website
        if (website != null) {
            websiteTextView.text = website.replace("https?://".toRegex(), "")
        }

        streetTextView.visibility = if (followUpAction.street.isNullOrEmpty()) View.GONE else View.VISIBLE
        postalCodeAndCityTextView.visibility = if (followUpAction.postalCode.isNullOrEmpty() || followUpAction.city.isNullOrEmpty()) View.GONE else View.VISIBLE
        phoneButton.visibility = if (followUpAction.phoneNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        phoneNumberTextView.visibility = if (followUpAction.phoneNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        websiteTextView.visibility = if (followUpAction.website.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The map link needs street, postal code and city, because onGoogleMapsClicked asserts
        // that each of them is non-null.
        googleMapsTextView.visibility = if (followUpAction.street.isNullOrEmpty() || followUpAction.postalCode.isNullOrEmpty() || followUpAction.city.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Redraws the step rows from the list given to initialize; refresh does not replace that
        // list.
        adapter.notifyDataSetChanged()
    }

    override fun setInputFieldsEnabled(enabled: Boolean) {
        phoneNumberTextView.isEnabled = enabled
        websiteTextView.isEnabled = enabled
        googleMapsTextView.isEnabled = enabled
        phoneButton.isEnabled = enabled
        stepsListView.isEnabled = enabled

        stepsListViewOverlay.visibility = if (enabled) View.GONE else View.VISIBLE
    }


    //#######################################################################################################################
    //#################################### EVENTS START #####################################################################
    //#######################################################################################################################

    @Subscribe
    fun onFetchFollowUpActionReceivedEvent(event: FetchDataEvent) {
        presenter.onFetchFollowUpActionEvent(event)
    }

    private fun onPhoneClicked() {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the tel: number without placing the call. A null
            // phone number makes !! throw inside the try, so the failure is only logged.
            intent.data = Uri.parse("tel:" + presenter.followUpAction.phoneNumber!!)
            startActivity(intent)
        } catch (e: Exception) {
            logger.e("error opening dial intent", e)
        }
    }

    private fun onPhoneNumberClicked() {
        onPhoneClicked()
    }

    private fun onWebsiteClicked() {
        try {
            val website = presenter.followUpAction.website
            if (website != null) {
                // the stored website may already contain a scheme
                val uri = Uri.parse(if (website.contains("^https?://".toRegex())) website else "http://$website")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            logger.e("error opening website intent", e)
        }
    }

    private fun onGoogleMapsClicked() {
        try {
            // A missing address part throws at !! and is logged; refresh already hides the map
            // link in that case.
            val street = presenter.followUpAction.street!!
            val postalCode = presenter.followUpAction.postalCode!!
            val city = presenter.followUpAction.city!!
            val address = """
                $street,
                $postalCode $city
            """.trimIndent()
            // Form encoding turns street "Main 1", postal code "12345" and city "Town" into
            // q=Main+1%2C%0A12345+Town. The 0,0 coordinates together with q ask the map app to
            // search for that address.
            val uri = Uri.parse(String.format("geo:0,0?q=%s", URLEncoder.encode(address, "UTF-8")))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            logger.e("error opening maps intent", e)
        }
    }

    override fun usesEvents(): Boolean {
        return true
    }

    //#######################################################################################################################
    //#################################### EVENTS END #######################################################################
    //#######################################################################################################################
}

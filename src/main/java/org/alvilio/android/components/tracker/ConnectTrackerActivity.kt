/*
 * Screen for connecting or disconnecting a tracker, driven by a TrackerConnectPresenter that gets
 * this activity as its view. Button handlers forward to the presenter, which calls back through
 * the view methods to switch between three layout sections and enable or disable the buttons. A
 * start-flow flag shows the skip button, hides up navigation and closes the screen once connected.
 */
package org.alvilio.android.components.tracker

import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.tracker.TrackerConnectPresenter
import org.alvilio.kotlinnative.components.tracker.TrackerConnectView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

open class ConnectTrackerActivity : AbstractPresenterActivity<TrackerConnectView, TrackerConnectPresenter>(), TrackerConnectView {

    /**
     * Exposed as a plain Java field, and nothing in this class sets it, so it must be set before
     * create runs for the skip button and up arrow to match it.
     */
    @JvmField
    var wasCalledAsPartOfStartActivityFlow: Boolean = false

    override fun createPresenter(): TrackerConnectPresenter {
        return TrackerConnectPresenter(getServiceLocator(), this)
    }

    override fun create() {
        super.create()

        if (wasCalledAsPartOfStartActivityFlow && supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }

        // GONE removes the skip button from the layout outside the start flow, rather than leaving
        // an empty gap.
        findViewById<Button>(R.id.skipButton)!!.visibility = if (wasCalledAsPartOfStartActivityFlow) View.VISIBLE else View.GONE
    }

    override fun setInputFieldsEnabled(enabled: Boolean) {
        // The skip button is toggled even when hidden, so it is in the same enabled state as the
        // others when it is visible.
        findViewById<Button>(R.id.skipButton)!!.isEnabled = enabled
        findViewById<Button>(R.id.buttonConnect)!!.isEnabled = enabled
        findViewById<Button>(R.id.buttonDisconnect)!!.isEnabled = enabled
    }

    /**
     * Each state method shows exactly one of the loading, not-connected and connected sections.
     */
    override fun showLoadingAnimation() {
        findViewById<LinearLayout>(R.id.sectionLoading)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sectionNotConnected)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.sectionConnected)!!.visibility = View.GONE
    }

    override fun showLoadingTrackerStatusFailed() {
        // A failed status check falls back to the not-connected section, so the user can still
        // press connect.
        showTrackerIsDisconnected()
    }

    override fun showTrackerIsDisconnected() {
        findViewById<LinearLayout>(R.id.sectionLoading)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.sectionNotConnected)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sectionConnected)!!.visibility = View.GONE
    }

    override fun showTrackerIsConnected() {
        findViewById<LinearLayout>(R.id.sectionLoading)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.sectionNotConnected)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.sectionConnected)!!.visibility = View.VISIBLE

        // In the start flow, reaching the connected state closes this activity, which hands
        // control back to the previous screen.
        if (wasCalledAsPartOfStartActivityFlow) {
            finish()
        }
    }

    fun buttonConnectClicked() {
        presenter.connect()
    }

    fun buttonDisconnectClicked() {
        presenter.disconnect()
    }

    fun skipButtonClicked() {
        //do nothing
    }

    companion object {
        const val EXTRA_WAS_CALLED_AS_PART_OF_START_ACTIVITY_FLOW: String = "was_called_as_part_of_start_activity_flow"
    }
}

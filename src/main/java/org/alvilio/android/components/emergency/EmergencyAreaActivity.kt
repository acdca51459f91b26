/*
 * Shows the emergency area screen: a list of emergency contacts inside a scroll view, an optional
 * relapse section and a photo taken from a task history entry. The presenter is created with this
 * activity as its view and pushes contacts and the photo entry in through the view callbacks.
 * Button clicks, row taps from EmergencyContactListItemView and bus events go back out to the
 * presenter. The adapter is set up in initialize, so refreshEmergencyContacts only works once that
 * has run.
 */
package org.alvilio.android.components.emergency

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.facebook.drawee.view.SimpleDraweeView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.android.ui.list.NonScrollingListView
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

@EActivity(R.layout.emergency_area_activity)
open class EmergencyAreaActivity : AbstractPresenterActivity<EmergencyAreaView, EmergencyAreaPresenter>(), EmergencyAreaView {

    private val taskHistoryEntryHelper: TaskHistoryEntryHelper by serviceLocator.get(TaskHistoryEntryHelper::class)

    /**
     * Starts with an empty list, and refreshEmergencyContacts replaces its contents. Because it is
     * lateinit, any use before initialize has run throws.
     */
    private lateinit var adapter: SimpleListAdapter<EmergencyAreaActivity, EmergencyContact>

    override fun createPresenter(): EmergencyAreaPresenter {
        return EmergencyAreaPresenter(serviceLocator, this)
    }

    override fun create() {
        super.create()

        // post waits until the scroll view has been laid out, so the content height is known when
        // the scroll runs. Scrolling any earlier would have nothing to scroll over.
        findViewById<ScrollView>(R.id.scrollView).post {
            // The relapse anchor scrolls to the end of the page, otherwise start at the top
            if (presenter.anchor == EmergencyAreaPresenter.Anchor.RELAPSE) {
                // ScrollView clamps the target to its largest scroll offset, so Integer.MAX_VALUE
                // reaches the bottom whatever the content height.
                findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, Integer.MAX_VALUE)
            } else {
                findViewById<ScrollView>(R.id.scrollView).scrollTo(0, 0)
            }
        }
    }

    override fun usesEvents(): Boolean {
        return true
    }

    @AfterViews
    override fun initialize() {

        // Each row is built by the factory and calls back into this activity through its parent
        // element.
        adapter = SimpleListAdapter(this, listOf(),
                { EmergencyContactListItemView_.build(this) })

        findViewById<NonScrollingListView>(R.id.contactsListView).adapter = adapter

        // This code only ever shows the relapse section and never hides it, so without the flag it
        // keeps its visibility from the layout.
        if (appConfig.isSmartAssistEntzApp) {
            findViewById<LinearLayout>(R.id.relapseContainer).visibility = View.VISIBLE
        }
    }

    override fun hideEmergencyAreaTask() {
        // GONE takes the photo out of the layout, so its space closes instead of staying blank.
        findViewById<SimpleDraweeView>(R.id.emergencyPhoto).visibility = View.GONE
    }

    override fun refreshEmergencyContacts(emergencyContacts: List<EmergencyContact>) {

        adapter.updateElements(emergencyContacts)
    }

    @UiThread
    override fun refreshEmergencyTaskPhoto(emergencyTaskHistoryEntry: TaskHistoryEntry?) {

        // A null entry leaves the current image as it is. The failure callback is empty, so a
        // missing file does not change it either.
        if (emergencyTaskHistoryEntry != null) {

            taskHistoryEntryHelper
                    .getTaskHistoryEntryFileUri(this, emergencyTaskHistoryEntry,
                            { photoUri -> findViewById<SimpleDraweeView>(R.id.emergencyPhoto).setImageURI(photoUri, null) },
                            {})
        }
    }

    @Subscribe
    fun onEmergencyContactUpdateEvent(event: FetchDataEvent) {
        presenter.onEmergencyContactUpdateEvent(event)
    }

    @Click
    fun addContactButtonClicked() {
        presenter.onAddContactButtonClicked()
    }

    /**
     * Called by a contact row, but only for enabled rows, which are the participant-owned
     * contacts.
     */
    fun onEmergencyContactClicked(emergencyContact: EmergencyContact) {
        presenter.showEditEmergencyContactDialog(emergencyContact)
    }

    fun onEmergencyContactPhoneClicked(emergencyContact: EmergencyContact) {
        // The presenter is told first, before the dialer opens. ACTION_DIAL only fills the number
        // into a dialer and places no call. If no app handles the intent, startActivity throws,
        // and the catch logs it so the screen does not crash.
        presenter.onEmergencyContactPhoneClicked(emergencyContact)
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + emergencyContact.phoneNumber)
            startActivity(intent)
        } catch (exception: Exception) {
            logger.e("error opening dial intent", exception)
        }
    }

    @Click
    fun emergencyPhotoClicked() {
        presenter.onEmergencyPhotoClicked()
    }
}

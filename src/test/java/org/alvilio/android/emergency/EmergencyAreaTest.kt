/*
 * Tests that drive the emergency area through Robolectric against the backend replacement. Each
 * test signs in, opens the dashboard, clicks its emergency button and builds the area screen from
 * the intent that click recorded. Contacts are seeded with backend.seed and read back with
 * backend.received, so each test checks both the rows on screen and what the backend stored. Every
 * controller a test builds goes into one list, which closeScreens tears down after the test. Two
 * helpers change private fields by reflection: one empties FileProvider's path cache, and the
 * other rebinds AppConfig in the service locator to another flavour.
 */
package org.alvilio.android.emergency

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.soywiz.klock.DateTime
import com.soywiz.klock.seconds
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.emergency.EmergencyAreaActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.android.dialogs.DialogFragment
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocatorImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.BindingProvider
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.instance
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.stubs.backend.jsonOf
import org.alvilio.stubs.backend.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** The emergency area, opened from the dashboard against the backend replacement. */
class EmergencyAreaTest : AppTest() {

    /**
     * The contact the area lists when the participant has none of their own, and the uuid of the
     * task whose photo answers feed the emergency photo and which the photo opens.
     */
    companion object {
        const val SYSTEM_CONTACT = "Telefonseelsorge"
        const val EMERGENCY_TASK = "40000000-0000-4000-8000-000000000032"
    }

    /**
     * Controllers of every activity a test builds, kept in build order so closeScreens can destroy
     * them all.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /** the screens of a test are closed as the app closes them (they unregister from the event bus) */
    @After
    fun closeScreens() {
        // Newest first, so a screen is destroyed before the screen that started it. runCatching
        // means a controller whose lifecycle step throws does not stop the teardown of the others.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Builds the activity that the given activity last asked to start. The cast is unchecked
     * because Class.forName only returns Class<*>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startedFrom(activity: Activity): Activity {
        // nextStartedActivity takes the intent off the shadow's queue, so a second call sees the
        // next started intent. If nothing was started, this line fails the test.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        // The class comes from the intent's explicit component, and the same intent is passed on
        // so its extras reach the new screen. setup runs create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { controllers += it }.get()
    }

    /** opens the area with the dashboard's emergency button */
    private fun openArea(): EmergencyAreaActivity_ {
        // The dashboard is a real activity here, and its controller is tracked like the others.
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().also { controllers += it }.get()
        dashboard.findViewById<View>(R.id.emergencyButton).performClick()
        // The click only records a start intent, and startedFrom turns that intent into the area
        // screen.
        return startedFrom(dashboard) as EmergencyAreaActivity_
    }

    /**
     * Reads only the rows the ListView has laid out as children, not the adapter's count, which is
     * enough for the short lists in these tests.
     */
    private fun contactViews(area: Activity): List<View> {
        val list = area.findViewById<ListView>(R.id.contactsListView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(area: Activity) = contactViews(area).map { it.findViewById<TextView>(R.id.nameTextView).text.toString() }

    /**
     * single fails the test when no row, or more than one row, carries this name.
     */
    private fun contactView(area: Activity, name: String) = contactViews(area).single { it.findViewById<TextView>(R.id.nameTextView).text.toString() == name }

    /**
     * Seeds the contact directly on the backend under the account's email, with a random uuid that
     * is returned so a test can find the stored record later. Owner PARTICIPANT makes it one of
     * the participant's own contacts, which open the edit dialog.
     */
    private fun seedContact(email: String, name: String, phoneNumber: String): String {
        val uuid = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        backend.seed(email, "/emergency-contacts",
            jsonOf("uuid" to uuid, "name" to name, "phoneNumber" to phoneNumber, "owner" to "PARTICIPANT", "createdAt" to now, "updatedAt" to now))
        return uuid
    }

    /**
     * Finds a dialog by its fragment tag, which is the facade's dialog id. Returns null while no
     * such dialog fragment exists.
     */
    private fun dialog(area: EmergencyAreaActivity_, id: String): DialogFragment<*, *>? =
        area.supportFragmentManager.findFragmentByTag(id) as DialogFragment<*, *>?

    private fun dialogView(dialog: DialogFragment<*, *>) = dialog.dialogModel.dialogView as View

    /**
     * The records the backend holds for the account under /emergency-contacts.
     */
    private fun backendContacts(email: String) = backend.received(email, "/emergency-contacts")

    /**
     * With no contacts of their own, the participant sees only the system contact, showing its
     * number.
     */
    @Test
    fun areaOpensFromTheDashboardsEmergencyButton() {
        signIn()
        val area = openArea()
        // The list fills asynchronously, so the test polls until it settles before reading a row.
        waitUntil { names(area) == listOf(SYSTEM_CONTACT) }
        assertEquals("0800 1110111", contactView(area, SYSTEM_CONTACT).findViewById<TextView>(R.id.phoneNumberTextView).text.toString())
    }

    /**
     * The contacts are seeded as Zora then Bert but listed as Bert, Zora and then the system
     * contact, so the seed order is not the display order.
     */
    @Test
    fun contactsFromTheBackendAreListedInTheirSortOrder() {
        val email = signIn()
        // added on the backend after the first synchronization: the area fetches them through the emergency-contact service
        seedContact(email, "Zora", "0170 1")
        seedContact(email, "Bert", "0170 2")
        val area = openArea()
        // Waits for the full count first, so the order assertion never runs against a partly
        // filled list.
        waitUntil { names(area).size == 3 }
        assertEquals(listOf("Bert", "Zora", SYSTEM_CONTACT), names(area))
    }

    @Test
    fun addContactThroughTheContactDialog() {
        val email = signIn()
        val area = openArea()
        area.findViewById<View>(R.id.addContactButton).performClick()
        // The create dialog is looked up by its own id, which differs from the edit dialog's id
        // used for existing contacts.
        waitUntil { dialog(area, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT)?.dialog?.isShowing == true }
        val dialog = dialog(area, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT)!!
        val view = dialogView(dialog)
        // The create dialog hides the delete button, which only the edit dialog shows.
        assertEquals(View.GONE, view.findViewById<View>(R.id.deleteButton).visibility)
        view.findViewById<EditText>(R.id.nameEditText).setText("Mama")
        view.findViewById<EditText>(R.id.phoneEditText).setText("0171 555")
        view.findViewById<View>(R.id.saveButton).performClick()

        // Saving sends the contact to the backend with the name, the number and owner PARTICIPANT.
        // The new row then appears before the system contact, and the dialog is closed.
        waitUntil { backendContacts(email).any { it.str("name") == "Mama" } }
        val stored = backendContacts(email).single { it.str("name") == "Mama" }
        assertEquals("0171 555", stored.str("phoneNumber"))
        assertEquals("PARTICIPANT", stored.str("owner"))
        waitUntil { names(area) == listOf("Mama", SYSTEM_CONTACT) }
        assertFalse(dialog.dialogModel.isOpen())
    }

    /**
     * After the area's state is saved and a new activity is built from it, the create dialog is
     * not restored, and the add button still opens it again.
     */
    @Test
    fun aContactDialogOpenWhenTheProcessWasKilledIsGoneFromTheRestoredAreaAndOpensAgain() {
        signIn()
        val area = openArea()
        area.findViewById<View>(R.id.addContactButton).performClick()
        waitUntil { dialog(area, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT) != null }
        // controllers.last() is the area's controller, because startedFrom added it after the
        // dashboard's.
        val state = Bundle().also { controllers.last().saveInstanceState(it) }

        // setup(state) hands the saved bundle to the new activity, as Android does when it
        // recreates a screen after the process was killed.
        val restored = Robolectric.buildActivity(EmergencyAreaActivity_::class.java, area.intent).setup(state).also { controllers += it }.get()
        assertNull(dialog(restored, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT))
        restored.findViewById<View>(R.id.addContactButton).performClick()
        waitUntil { dialog(restored, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT)?.dialog?.isShowing == true }
    }

    /**
     * Save is enabled only while both fields hold non-blank text. A phone number of spaces counts
     * as empty, and clearing the name disables Save again.
     */
    @Test
    fun contactDialogSavesOnlyWithNameAndNumber() {
        signIn()
        val area = openArea()
        area.findViewById<View>(R.id.addContactButton).performClick()
        waitUntil { dialog(area, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT) != null }
        val view = dialogView(dialog(area, EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT)!!)
        val name = view.findViewById<EditText>(R.id.nameEditText)
        val phone = view.findViewById<EditText>(R.id.phoneEditText)
        val save = view.findViewById<View>(R.id.saveButton)
        assertFalse(save.isEnabled)
        name.setText("Mama")
        assertFalse(save.isEnabled)
        phone.setText("   ")
        assertFalse(save.isEnabled)
        phone.setText("0171 555")
        assertTrue(save.isEnabled)
        name.setText("")
        assertFalse(save.isEnabled)
    }

    @Test
    fun editAndDeleteAContact() {
        // The contact is seeded before sign-in, so it is already on the backend at the first
        // synchronization, unlike in the sort-order test.
        val email = addAccount()
        val uuid = seedContact(email, "Bert", "0170 2")
        signIn(email)
        val area = openArea()
        waitUntil { names(area) == listOf("Bert", SYSTEM_CONTACT) }

        // Tapping a participant's row opens the edit dialog filled with that contact's name and
        // number.
        contactView(area, "Bert").findViewById<View>(R.id.linearLayout).performClick()
        waitUntil { dialog(area, EmergencyContactDialogFacade.DIALOG_ID_EDIT_EMERGENCY_CONTACT)?.dialog?.isShowing == true }
        val edit = dialogView(dialog(area, EmergencyContactDialogFacade.DIALOG_ID_EDIT_EMERGENCY_CONTACT)!!)
        assertEquals("Bert", edit.findViewById<EditText>(R.id.nameEditText).text.toString())
        assertEquals("0170 2", edit.findViewById<EditText>(R.id.phoneEditText).text.toString())
        edit.findViewById<EditText>(R.id.nameEditText).setText("Bert Bruder")
        edit.findViewById<EditText>(R.id.phoneEditText).setText("0170 3")
        edit.findViewById<View>(R.id.saveButton).performClick()
        // Waits until the backend holds the new number under the same uuid, which shows that the
        // edit updated the record rather than creating a new one.
        waitUntil { backendContacts(email).any { it.str("uuid") == uuid && it.str("phoneNumber") == "0170 3" } }
        assertEquals("Bert Bruder", backendContacts(email).single { it.str("uuid") == uuid }.str("name"))
        waitUntil { names(area) == listOf("Bert Bruder", SYSTEM_CONTACT) }
        assertEquals("0170 3", contactView(area, "Bert Bruder").findViewById<TextView>(R.id.phoneNumberTextView).text.toString())

        waitUntil { true }
        contactView(area, "Bert Bruder").findViewById<View>(R.id.linearLayout).performClick()
        waitUntil { dialog(area, EmergencyContactDialogFacade.DIALOG_ID_EDIT_EMERGENCY_CONTACT)?.dialogModel?.isOpen() == true }
        val delete = dialogView(dialog(area, EmergencyContactDialogFacade.DIALOG_ID_EDIT_EMERGENCY_CONTACT)!!).findViewById<View>(R.id.deleteButton)
        // The edit dialog shows the delete button that the create dialog hides.
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        // Deleting removes the uuid from the backend and the row from the list, which leaves only
        // the system contact.
        waitUntil { backendContacts(email).none { it.str("uuid") == uuid } }
        waitUntil { names(area) == listOf(SYSTEM_CONTACT) }
    }

    @Test
    fun systemContactsOpenNoDialog() {
        signIn()
        val area = openArea()
        waitUntil { names(area) == listOf(SYSTEM_CONTACT) }
        contactView(area, SYSTEM_CONTACT).findViewById<View>(R.id.linearLayout).performClick()
        waitUntil { true }
        assertNull(dialog(area, EmergencyContactDialogFacade.DIALOG_ID_EDIT_EMERGENCY_CONTACT))
    }

    /**
     * The phone button starts ACTION_DIAL with a tel: URI built from the number exactly as it is
     * shown. It opens the dialer rather than placing the call.
     */
    @Test
    fun callingAContactDialsItsNumber() {
        signIn()
        val area = openArea()
        waitUntil { names(area) == listOf(SYSTEM_CONTACT) }
        contactView(area, SYSTEM_CONTACT).findViewById<View>(R.id.phoneButton).performClick()
        val dial = shadowOf(area).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0800 1110111", dial.data.toString())
    }

    /**
     * Two answers are stored 60 seconds apart. The photo shown must be the later one, recognised
     * by the file provider authority and the later timestamp's milliseconds in the image URI.
     */
    @Test
    fun emergencyPhotoIsTheLatestPhotoTaskAnswer() {
        // The cache is emptied first, so FileProvider resolves paths against this test's files
        // directory.
        clearFileProviderCache()
        signIn()
        val helper = serviceLocator.getValue(TaskHistoryEntryHelper::class)
        val now = DateTime.now()
        // the photo task's answers, as its logic stores them: the file in the task's folder, then the history entry
        listOf(now - 60.seconds, now).forEach { timestamp ->
            val file = helper.createNewFile(app, EMERGENCY_TASK, timestamp)
            file.writeBytes(byteArrayOf(1, 2, 3))
            helper.registerTaskHistoryEntryWithFile("10000000-0000-4000-8000-000000000001", "20000000-0000-4000-8000-000000000003",
                "30000000-0000-4000-8000-000000000031", EMERGENCY_TASK, TaskHistoryEntry.Origin.EMERGENCY_AREA, Task.Category.Task,
                TaskHistoryEntry.Type.PhotoStandardTask, timestamp, file, "image/jpeg")
        }
        val area = openArea()
        val photo = area.findViewById<SimpleDraweeView>(R.id.emergencyPhoto)
        // The image's controller is set asynchronously, so the test waits for it.
        waitUntil { photo.controller != null }
        assertEquals(View.VISIBLE, photo.visibility)
        val shown = photo.controller.toString()
        // The controller's text includes the image URI, so the test checks only the parts it can
        // predict.
        assertTrue(shown, shown.contains("tasks.fileprovider") && shown.contains("/${now.unixMillisLong}"))
    }

    /**
     * When the task has no photo answer, tapping the photo opens the emergency task, with the
     * emergency area recorded as its origin.
     */
    @Test
    fun withoutPhotoAnswerThePhotoLeadsToTheTask() {
        signIn()
        val area = openArea()
        waitUntil { true }
        area.findViewById<View>(R.id.emergencyPhoto).performClick()
        val task = startedFrom(area) as StandardTaskActivity
        assertEquals(EMERGENCY_TASK, task.presenter.taskUuid)
        assertEquals(TaskHistoryEntry.Origin.EMERGENCY_AREA, task.presenter.taskOrigin)
    }

    @Test
    fun withoutEmergencyTaskThereIsNoPhoto() {
        val email = addAccount()
        // A project whose emergencyAreaTaskUuid is null leaves the area with no emergency task, so
        // the photo is hidden.
        backend.updateParticipant(email, jsonOf("project" to jsonOf("emergencyAreaTaskUuid" to null)))
        signIn(email)
        val area = openArea()
        assertEquals(View.GONE, area.findViewById<View>(R.id.emergencyPhoto).visibility)
    }

    /**
     * The relapse section is hidden in this build. After the config is swapped, navigating with
     * Anchor.RELAPSE opens an area that shows the section and carries that anchor.
     */
    @Test
    fun relapseSectionHiddenInThisAppButShownInSmartAssistEntz() {
        signIn()
        val phoenix = openArea()
        assertEquals(View.GONE, phoenix.findViewById<View>(R.id.relapseContainer).visibility)

        // the SmartAssistEntz flavour, whose abstinence motivation dialog leads from a screen to the relapse section
        useSmartAssistEntzConfig()
        // The navigator is taken from the locator after the rebinding, and the area it starts
        // reads the swapped AppConfig.
        serviceLocator.getValue(ComponentNavigator::class)
            .goToEmergencyArea(phoenix.presenter.navigationComponentState, EmergencyAreaPresenter.Anchor.RELAPSE)
        val area = startedFrom(phoenix) as EmergencyAreaActivity_
        assertEquals(View.VISIBLE, area.findViewById<View>(R.id.relapseContainer).visibility)
        assertEquals(EmergencyAreaPresenter.Anchor.RELAPSE, area.presenter.anchor)
    }

    /** FileProvider keeps its paths (the application's files directory) in a static cache, which outlives the test's application */
    private fun clearFileProviderCache() {
        // sCache is a private static field, so it is made accessible and read with a null
        // receiver.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /** binds an AppConfig of the SmartAssistEntz flavour in place of this build's (the flavour is set at build time) */
    private fun useSmartAssistEntzConfig() {
        val phoenix = serviceLocator.getValue(AppConfig::class)
        // Delegation passes every AppConfig member to the current config, except the three flavour
        // properties overridden here.
        val sae = object : AppConfig by phoenix {
            override val applicationId get() = "org.alvilio.android.smartassistentz"
            override val isPhoenixApp get() = false
            override val isSmartAssistEntzApp get() = true
        }
        // The locator's bindings are private, so the map is read by reflection. Adding a pair
        // under "AppConfig" to the map replaces that key's entry, and initializeBindings then
        // installs the new map.
        val field = ServiceLocatorImpl::class.java.getDeclaredField("bindings").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val bindings = field.get(serviceLocator) as Map<String, BindingProvider<*>>
        (serviceLocator as ServiceLocatorImpl).initializeBindings(bindings + ("AppConfig" to instance<AppConfig>(sae)))
    }
}

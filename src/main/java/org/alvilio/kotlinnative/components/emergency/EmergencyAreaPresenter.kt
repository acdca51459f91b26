/*
 * Runs the emergency area screen. It reads an optional anchor from the navigation data. On create
 * it caches the project's emergency task uuid, sets up the view and starts a background fetch of
 * emergency contacts. Each show reloads contacts from the local DAO, and the first non-skipped
 * history entry for the emergency task, and passes both to the view. A successful
 * emergency-contact fetch event triggers another contact reload, and the create and edit dialogs
 * go through a dialog facade, with closures that hold this presenter as callbacks.
 */
package org.alvilio.kotlinnative.components.emergency

import kotlin.comparisons.compareBy
import org.alvilio.kotlinnative.navigation.CommonEnumSerializer
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.EmergencyContactDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogFacade
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.rest.EmergencyContactApi
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.services.emergency.EmergencyContactFetchDataResult
import org.alvilio.kotlinnative.services.emergency.EmergencyContactService
import org.alvilio.kotlinnative.statistics.logger.EmergencyAreaStatisticEventLogger

class EmergencyAreaPresenter(
    serviceLocator: ServiceLocator,
    view : EmergencyAreaView
) : BasePresenter<EmergencyAreaView>(
    serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("EmergencyArea")

        /**
         * Navigation data key under which the caller passes an Anchor.
         */
        const val EXTRA_ANCHOR = "EXTRA_ANCHOR"
    }

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override val statisticEventLogger = statisticEventLoggerFactory
        .createEmergencyAreaStatisticEventLogger(EmergencyAreaStatisticEventLogger.Component.EmergencyAreaComponent)

    /**
     * Set in initializeExtras from the EXTRA_ANCHOR entry, decoded by enum name.
     */
    var anchor : Anchor? = null

    /**
     * Cached in create from the user's project; null means there is no emergency task, so the task
     * view is hidden and no photo lookup is done.
     */
    private var emergencyAreaTaskUuid: String? = null

    internal val emergencyContactApi by serviceLocator.get(EmergencyContactApi::class)

    internal val emergencyContactDao by serviceLocator.get(EmergencyContactDao::class)

    private val taskHistoryEntryDao by serviceLocator.get(TaskHistoryEntryDao::class)

    private val emergencyContactDialogFacade by serviceLocator.get(EmergencyContactDialogFacade::class)

    private val emergencyContactService by serviceLocator.get(EmergencyContactService::class)

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        // The serializer pairs each Anchor constant with its name, so the stored name maps back to
        // the matching enum value.
        anchor = componentNavigationData.getObject(
            EXTRA_ANCHOR,
            CommonEnumSerializer(
                Anchor::class.simpleName!!,
                Anchor.values(),
                Anchor.values().map { it.name }.toTypedArray()
            )
        )
    }

    override fun create() {
        super.create()

        // Read only once here; refreshEmergencyTaskPhoto and onEmergencyPhotoClicked both use this
        // cached value.
        emergencyAreaTaskUuid = userManager.user.project.emergencyAreaTaskUuid

        view.initialize()

        if (emergencyAreaTaskUuid == null) {
            view.hideEmergencyAreaTask()
        }

        // Runs the fetch off the calling thread with the UserInitiated origin; the view is not
        // refreshed here.
        background {
            emergencyContactService
                .fetchAndSendEvent(Event.Origin.UserInitiated)
        }
    }

    override fun show() {
        super.show()

        refresh()
    }

    fun refresh() {
        refreshEmergencyContacts()
        refreshEmergencyTaskPhoto()
    }

    fun refreshEmergencyContacts() {
        view.apply {
            // Sorts by the first closure's key, and the second closure's key breaks ties.
            val emergencyContacts = emergencyContactDao.getAll()
                .sortedWith(compareBy(EmergencyAreaPresenterRefreshEmergencyContactsEmergencyContactsClosure, EmergencyAreaPresenterRefreshEmergencyContactsEmergencyContactsClosure2))

            refreshEmergencyContacts(emergencyContacts)
        }
    }

    fun refreshEmergencyTaskPhoto() {
        // With no task uuid this stays null, and the view still receives the null entry.
        val taskHistoryEntry = emergencyAreaTaskUuid?.let { taskUuid ->
            taskHistoryEntryDao.getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(taskUuid)
                .firstOrNull()
        }

        view.refreshEmergencyTaskPhoto(taskHistoryEntry)
    }

    fun onEmergencyContactUpdateEvent(event: FetchDataEvent) {
        val fetchDataResult = event.fetchDataResult

        // Other fetch result types, and non-success results, leave the list unchanged.
        if (fetchDataResult is EmergencyContactFetchDataResult
            && fetchDataResult.result == NetworkSyncDataResult.Result.SUCCESS
        ) {
            refreshEmergencyContacts()
        }
    }

    fun onAddContactButtonClicked() {
        val actionListener = EmergencyAreaPresenterOnAddContactButtonClickedActionListenerClosure(this)

        emergencyContactDialogFacade
            .showCreateEmergencyContactDialog(view, actionListener)
    }

    fun showEditEmergencyContactDialog(emergencyContact: EmergencyContact) {
        // Only participant-owned contacts can be edited; taps on any other contact are ignored
        // without feedback.
        if (emergencyContact.owner != EmergencyContact.Owner.PARTICIPANT) {
            return
        }

        val actionListener = EmergencyAreaPresenterShowEditEmergencyContactDialogActionListenerClosure(this, emergencyContact)

        emergencyContactDialogFacade
            .showEditEmergencyContactDialog(view, emergencyContact, actionListener)
    }

    fun onEmergencyContactPhoneClicked(emergencyContact: EmergencyContact) {
        // Only records the call in statistics; no call is placed here.
        statisticEventLogger.logEmergencyContactCalled(
            emergencyContact.uuid, emergencyContact.name
        )
    }

    fun onEmergencyPhotoClicked() {
        // Requires emergencyAreaTaskUuid to be set, since the !! throws NullPointerException when
        // it is null.
        componentNavigator.goToTask(
            navigationComponentState,
            emergencyAreaTaskUuid!!,
            TaskHistoryEntry.Origin.EMERGENCY_AREA
        )
    }

    enum class Anchor {
        RELAPSE
    }
}

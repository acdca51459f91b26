/*
 * Presents one follow-up action and its ordered steps. initializeExtras must store the action uuid
 * before create runs. create builds the view from every step type, loads the stored action, then
 * starts a background fetch whose FetchDataEvent comes back through onFetchFollowUpActionEvent and
 * triggers another reload. Whether a step is enabled or checked is read from the latest stored
 * record of each step type, and checking a step is handed to a closure run in the background.
 */
package org.alvilio.kotlinnative.components.followup

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.alvilio.kotlinnative.database.FollowUpActionStepDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAppropriateMeasureStartedDialogFacade
import org.alvilio.kotlinnative.dialogs.followup.FollowUpArrangedMeetingDialogFacade
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAttendedFirstAppointmentDialogFacade
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.rest.FollowUpActionApi
import org.alvilio.kotlinnative.services.followup.FollowUpActionFetchDataResult
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.kotlinnative.statistics.logger.FollowUpActionStatisticEventLogger

class FollowUpActionPresenter(serviceLocator: ServiceLocator, view: FollowUpActionView) : BasePresenter<FollowUpActionView>(serviceLocator, view) {

    internal val followUpActionApi by serviceLocator.get(FollowUpActionApi::class)

    private val followUpActionDao by serviceLocator.get(FollowUpActionDao::class)

    private val followUpActionStepDao by serviceLocator.get(FollowUpActionStepDao::class)

    internal val followUpActionService by serviceLocator.get(FollowUpActionService::class)

    internal val followUpArrangedMeetingDialogFacade by serviceLocator.get(FollowUpArrangedMeetingDialogFacade::class)

    internal val followUpAttendedFirstAppointmentDialogFacade by
    serviceLocator.get(FollowUpAttendedFirstAppointmentDialogFacade::class)

    internal val followUpAppropriateMeasureStartedDialogFacade by
    serviceLocator.get(FollowUpAppropriateMeasureStartedDialogFacade::class)

    /**
     * Set only by refresh; reading it earlier, as the step queries do through its uuid, throws
     * because the property is lateinit.
     */
    lateinit var followUpAction: FollowUpAction

    /**
     * Comes from the navigation extra keyed by EXTRA_FOLLOW_UP_ACTION_UUID, so create and refresh
     * depend on initializeExtras having run first.
     */
    lateinit var followUpActionUuid: String

    override val statisticEventLogger =
            statisticEventLoggerFactory.createFollowUpActionStatisticEventLogger(
                    FollowUpActionStatisticEventLogger.Component.FollowUpActionComponent)

    override val componentIdentifier get() = COMPONENT_IDENTIFIER

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        followUpActionUuid =
                componentNavigationData.getStringNotNull(EXTRA_FOLLOW_UP_ACTION_UUID)
    }

    override fun create() {
        super.create()
        // The view gets its step rows first, then refresh fills it from the database, so the local
        // copy shows before the remote fetch ends.
        view.initialize(getFollowUpActionSteps())
        refresh()

        // The fetch is tagged UserInitiated, so its result event causes an error toast on failure
        // and re-enables the input fields.
        background {
            followUpActionService.fetchAndSendEvent(Event.Origin.UserInitiated)
        }
    }

    /**
     * Reads the DAO on the calling thread and replaces the cached action before pushing it to the
     * view.
     */
    internal fun refresh() {
        followUpAction = followUpActionDao.getFollowUpActionByUuid(followUpActionUuid)
        view.refresh(followUpAction)
    }

    fun onSetStepChecked(type: FollowUpActionStep.Type) {
        // The closure gets this presenter and the step type, and its work runs through background.
        background(FollowUpActionPresenterOnSetStepCheckedClosure(this, type))
    }

    fun onFetchFollowUpActionEvent(event: FetchDataEvent) {
        // Events carrying other result types are ignored entirely.
        if (event.fetchDataResult is FollowUpActionFetchDataResult) {
            if (event.origin == Event.Origin.UserInitiated) {

                if (event.fetchDataResult.didFail()) {
                    toaster.run { showToast(
                            view, stringResolver.get("FOLLOW_UP_ACTION_FETCH_ERROR"))
                    }
                }

                view.setInputFieldsEnabled(true)
            }

            // Any follow-up action result, from any origin, successful or not, reloads the action
            // from the database.
            refresh()
        }
    }

    /**
     * The enum declaration order is the step order, and isFollowUpActionStepEnabled uses it to
     * find each step's predecessor.
     */
    fun getFollowUpActionSteps(): List<FollowUpActionStep.Type> =
            FollowUpActionStep.Type.values().asList()

    fun getFollowUpActionStepName(type: FollowUpActionStep.Type): String {
        // As an exhaustive when over the enum, adding a Type without a branch here fails to
        // compile.
        return when (type) {
            FollowUpActionStep.Type.SelectedInstitution ->
                stringResolver.get("FOLLOW_UP_ACTION_STEP_SELECTED_INSTITUTION")

            FollowUpActionStep.Type.FirstContact ->
                stringResolver.get("FOLLOW_UP_ACTION_STEP_FIRST_CONTACT")

            FollowUpActionStep.Type.ArrangedMeeting ->
                stringResolver.get("FOLLOW_UP_ACTION_STEP_ARRANGED_MEETING")

            FollowUpActionStep.Type.AttendedFirstAppointment ->
                stringResolver.get("FOLLOW_UP_ACTION_STEP_ATTENDED_FIRST_APPOINTMENT")

            FollowUpActionStep.Type.AppropriateMeasureStarted ->
                stringResolver.get("FOLLOW_UP_ACTION_STEP_APPROPRIATE_MEASURE_STARTED")
        }
    }

    /**
     * A step is enabled only while its latest record is missing or unchecked, and, except for the
     * first step, only if the previous step's latest record is checked. For FirstContact (ordinal
     * 1), a checked SelectedInstitution and no FirstContact record give true, while an unchecked
     * or missing SelectedInstitution gives false.
     */
    fun isFollowUpActionStepEnabled(type: FollowUpActionStep.Type): Boolean {
        val predecessor = if (type.ordinal == 0) {
            null
        } else {
            FollowUpActionStep.Type.values()[type.ordinal - 1]
        }

        val followUpActionStep =
                followUpActionStepDao.getLastFollowUpActionStepByType(followUpAction.uuid, type)

        // The first step has no predecessor, so it depends only on its own state.
        return if (predecessor == null) {
            followUpActionStep == null || !followUpActionStep.checked
        } else {
            val predecessorFollowUpActionStep =
                    followUpActionStepDao.getLastFollowUpActionStepByType(
                            followUpAction.uuid, predecessor)

            predecessorFollowUpActionStep != null && predecessorFollowUpActionStep.checked &&
                    (followUpActionStep == null || !followUpActionStep.checked)
        }
    }

    fun isFollowUpActionStepChecked(type: FollowUpActionStep.Type): Boolean {
        val followUpActionStep = followUpActionStepDao.getLastFollowUpActionStepByType(
                followUpAction.uuid, type)

        // A type with no stored record counts as unchecked.
        return followUpActionStep != null && followUpActionStep.checked
    }

    companion object {
        const val EXTRA_FOLLOW_UP_ACTION_UUID = "EXTRA_FOLLOW_UP_ACTION_UUID"
        val COMPONENT_IDENTIFIER = ComponentIdentifier("FollowUpAction")
    }
}

/*
 * A suspend function object that marks one step of the presenter's follow-up action as checked. It
 * first runs FollowUpActionPresenterOnSetStepCheckedClosure1x1 on the UI context, then calls the
 * API with the action's uuid and the step type, then refetches follow-up data as a user-initiated
 * event. Last, on the UI context, it opens the dialog that matches the step type. Any exception is
 * logged, and the UI shows an error toast, re-enables input fields and refreshes the presenter.
 */
package org.alvilio.kotlinnative.components.followup

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.model.database.FollowUpActionStep

internal class FollowUpActionPresenterOnSetStepCheckedClosure(
    internal val presenter: FollowUpActionPresenter,
    internal val type: FollowUpActionStep.Type
) : suspend (CoroutineScope) -> Unit {

    /**
     * The steps run in sequence, and an exception at any point skips the rest, so a dialog only
     * opens after both the API call and the fetch have succeeded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withUIContext(FollowUpActionPresenterOnSetStepCheckedClosure1x1(this))
            presenter.followUpActionApi.setFollowUpActionChecked(
                presenter.followUpAction.uuid, type
            )
            presenter.followUpActionService.fetchAndSendEvent(Event.Origin.UserInitiated)
            withUIContext {
                // Only three step types open a dialog; any other type completes without further
                // UI.
                when (type) {
                    FollowUpActionStep.Type.ArrangedMeeting -> {
                        presenter.followUpArrangedMeetingDialogFacade .showFollowUpArrangedMeetingDialog(presenter.view)
                    }
                    FollowUpActionStep.Type.AttendedFirstAppointment -> {
                        presenter.followUpAttendedFirstAppointmentDialogFacade.showFollowUpAttendedFirstAppointmentDialog(
                            presenter.view
                        )
                    }
                    FollowUpActionStep.Type.AppropriateMeasureStarted -> {
                        presenter.followUpAppropriateMeasureStartedDialogFacade
                            .showFollowUpAppropriateMeasureStartedDialog(presenter.view)
                    }
                    else -> { }
                }
            }
        } catch (e : Exception)  {
            presenter.logger.e(e)
            withUIContext {
                presenter.toaster.showToast(
                    presenter.view, presenter.stringResolver.get("FOLLOW_UP_ACTION_SET_STEP_CHECKED_ERROR")
                )
                // Inputs are re-enabled here only on the failure path.
                presenter.view.setInputFieldsEnabled(true)
                presenter.refresh()
            }
        }
    }

}

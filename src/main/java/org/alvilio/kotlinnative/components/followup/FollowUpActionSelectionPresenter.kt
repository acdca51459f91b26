/*
 * Presenter for a screen that lists active follow-up actions. On create it reads the active
 * actions from the DAO. With exactly one, it closes itself and navigates straight to that action;
 * otherwise it shows the list and starts a background fetch. Fetch-result events reload the list
 * from the DAO, so followUpActions matches the DAO after each refresh.
 */
package org.alvilio.kotlinnative.components.followup

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.alvilio.kotlinnative.services.followup.FollowUpActionFetchDataResult
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.kotlinnative.statistics.logger.FollowUpActionStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class FollowUpActionSelectionPresenter(
    serviceLocator: ServiceLocator, view: FollowUpActionSelectionView
) : BasePresenter<FollowUpActionSelectionView>(serviceLocator, view) {
    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("FollowUpActionSelection")
    }

    private val followUpActionDao: FollowUpActionDao by serviceLocator.get()
    private val followUpActionService: FollowUpActionService by serviceLocator.get()

    /**
     * Only refresh sets this, so on the single-action path of create it stays uninitialized, and
     * reading it there throws.
     */
    lateinit var followUpActions: List<FollowUpAction>

    override val statisticEventLogger = statisticEventLoggerFactory.createFollowUpActionStatisticEventLogger(
        FollowUpActionStatisticEventLogger.Component.FollowUpActionSelectionComponent)

    override val componentIdentifier: ComponentIdentifier get() {
        return COMPONENT_IDENTIFIER
    }

    override fun create() {
        super.create()
        view.initialize()
        val activeFollowUpActions = followUpActionDao.getActiveFollowUpActions()
        // For example, one active action skips the list entirely, while zero, two or more actions
        // show it, so an empty list still opens the screen.
        if (activeFollowUpActions.size == 1) {
            view.finishComponent()
            componentNavigator.goToFollowUpAction(navigationComponentState, activeFollowUpActions[0].uuid)
        } else {
            refresh()
            // The fetch runs in the background, and create returns after showing the DAO's current
            // list.
            background {
                followUpActionService.fetchAndSendEvent(Event.Origin.UserInitiated)
            }
        }
    }

    private fun refresh() {
        followUpActions = followUpActionDao.getActiveFollowUpActions()
        view.refresh(followUpActions)
    }

    fun onFetchFollowUpActionEvent(event: FetchDataEvent) {
        // Fetch events for other kinds of data are ignored.
        if (event.fetchDataResult !is FollowUpActionFetchDataResult) {
            return
        }
        // An error toast appears only for user-initiated fetches that failed, but the list is
        // reloaded in every case, including after a failure.
        if (event.origin == Event.Origin.UserInitiated && event.fetchDataResult.didFail()) {
            toaster.showToast(view, stringResolver.get("FOLLOW_UP_ACTION_FETCH_ERROR"))
        }

        refresh()
    }

    fun onFollowUpActionClicked(followUpAction: FollowUpAction) {
        componentNavigator.goToFollowUpAction(navigationComponentState, followUpAction.uuid)
    }

}

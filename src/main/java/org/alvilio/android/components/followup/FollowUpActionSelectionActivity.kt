/*
 * Lists the available follow-up actions and lets the user pick one. The presenter calls initialize
 * to attach an adapter that starts empty. It then calls refresh with each fetched list, which
 * either fills the adapter or swaps in the empty-state layout. Row clicks arrive through
 * onFollowUpActionClicked and fetch events through the EventBus subscriber, and both are passed
 * straight to the presenter.
 */
package org.alvilio.android.components.followup

import android.view.View
import kotlinx.android.synthetic.main.activity_follow_up_action_selection.*
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.followup.FollowUpActionSelectionPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionSelectionView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.greenrobot.eventbus.Subscribe

@EActivity(R.layout.activity_follow_up_action_selection)
open class FollowUpActionSelectionActivity: AbstractPresenterActivity<FollowUpActionSelectionView, FollowUpActionSelectionPresenter>(), FollowUpActionSelectionView {

    /**
     * Created empty in initialize; refresh writes to it, so initialize must run first or the
     * lateinit access throws.
     */
    private lateinit var adapter: SimpleListAdapter<FollowUpActionSelectionActivity, FollowUpAction>

    override fun createPresenter(): FollowUpActionSelectionPresenter {
        return FollowUpActionSelectionPresenter(getServiceLocator(), this)
    }

    override fun create() {
        super.create()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun initialize() {
        adapter = SimpleListAdapter(this, emptyList()) { FollowUpActionSelectionItemView_.build(this) }
        followUpActionsListView.adapter = adapter
    }

    override fun refresh(followUpActions: List<FollowUpAction>) {
        // An empty list leaves the adapter's previous rows in place but hides them behind the
        // empty-state layout. Only a non-empty list replaces the rows, e.g. three actions followed
        // by an empty fetch still keeps those three rows in the adapter.
        if (!followUpActions.isEmpty()) {
            contentLayout.visibility = View.VISIBLE
            contentEmptyLayout.visibility = View.GONE
            adapter.updateElements(followUpActions)
        } else {
            contentLayout.visibility = View.GONE
            contentEmptyLayout.visibility = View.VISIBLE
        }
    }


    //#######################################################################################################################
    //#################################### EVENTS START #####################################################################
    //#######################################################################################################################

    /**
     * @see FollowUpActionSelectionPresenter.onFetchFollowUpActionEvent
     */
    @Subscribe
    fun onFetchFollowUpActionReceivedEvent(event: FetchDataEvent) {
        presenter.onFetchFollowUpActionEvent(event)
    }

    /**
     * Forwards the followUpActionClicked() method call to the presenter
     */
    fun onFollowUpActionClicked(followUpAction: FollowUpAction) {
        // Reached from the click listener that each FollowUpActionSelectionItemView sets on its
        // row.
        presenter.onFollowUpActionClicked(followUpAction)
    }

    override fun usesEvents(): Boolean {
        return true
    }

    //#######################################################################################################################
    //#################################### EVENTS END #######################################################################
    //#######################################################################################################################
}

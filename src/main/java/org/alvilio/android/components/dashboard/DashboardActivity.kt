/*
 * Implements DashboardView so that DashboardPresenter decides what the dashboard shows, and
 * forwards clicks and event-bus messages back to that presenter. The presenter calls
 * initializeDashboardActions to build the action grid and later calls refreshDashboardActions to
 * redraw the existing cells. The training area switches between two cards. showTrainingCard shows
 * competenceCard for the current training, and showTrainingFinished shows selectTrainingCard with
 * suggestions for the next one. DashboardActionButton cells call back into
 * getAbstinenceCounterDays, getCoachMessageCount and onDashboardActionClicked, which all read or
 * act through the presenter.
 */
package org.alvilio.android.components.dashboard

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import org.greenrobot.eventbus.Subscribe
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.NonScrollingGridView
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.dashboard.DashboardPresenter
import org.alvilio.kotlinnative.components.dashboard.DashboardView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.model.Avatar
import org.alvilio.kotlinnative.model.DashboardAction
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training

/**
 * Dashboard screen showing the user's profile, the current training card
 * and the grid of dashboard actions.
 */
open class DashboardActivity :
    AbstractPresenterActivity<DashboardView, DashboardPresenter>(), DashboardView {

    private val imageResolver: ImageResolver by serviceLocator.get(ImageResolver::class)
    /**
     * Assigned only in initializeDashboardActions; calling refreshDashboardActions before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dashboardActionsAdapter: SimpleListAdapter<DashboardActivity, DashboardAction>

    override fun usesEvents(): Boolean = true

    /**
     * The presenter receives this activity as its DashboardView.
     */
    override fun createPresenter() = DashboardPresenter(serviceLocator, this)

    override fun create() {
        // Replaces the standard action bar content with a custom layout; the !! throws if the
        // theme provides no action bar.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setCustomView(R.layout.activity_dashboard_action_bar)

        // The "Go to therapy plan" button is to be underlined
        findViewById<Button>(R.id.selectTrainingTherapyPlanButtonSecondary).paint.apply{
            isUnderlineText = true
        }

        // Register click listeners
        findViewById<LinearLayout>(R.id.profile).setOnClickListener{ onProfileClicked() }
       findViewById<ImageView>(R.id.emergencyButton).setOnClickListener{ onEmergencyClicked() }
        findViewById<FrameLayout>(R.id.menuButton).setOnClickListener{ onSettingsClicked() }
        findViewById<LinearLayout>(R.id.competenceCard).setOnClickListener{ onCompetenceClicked() }
        // The card and its continue button both lead to the same competence handler.
        findViewById<Button>(R.id.trainingContinueButton).setOnClickListener{ onCompetenceClicked() }
        super.create()
    }

    override fun show() {
        super.show()
        findViewById<ScrollView>(R.id.activityScrollView).apply {
            // post runs the scroll after the layout pass that is already queued, so the screen
            // opens at the top even when its content has just changed size.
            post {
                scrollTo(0, 0)
            }
        }
    }

    override fun initializeProfile(avatar: Avatar, username: String) {
        // Throws if the avatar's circle image key has no drawable.
        findViewById<ImageView>(R.id.profileImage).setImageResource(
            imageResolver.getImage(avatar.imageCircleKey)!!
        )

        findViewById<TextView>(R.id.profileName).text = username
    }

    override fun initializeDashboardActions(
        dashboardActions: List<DashboardAction>,
        numberOfColumns: Int
    ) {

        // The adapter is typed with DashboardActivity as its parent, which matches what
        // DashboardActionButton reads through parentElement; each cell is created by
        // DashboardActionButton_.build.
        dashboardActionsAdapter = SimpleListAdapter(this, dashboardActions) {
            DashboardActionButton_.build(this)
        }

        findViewById<NonScrollingGridView>(R.id.actionList).apply {
            // The column count comes from the caller.
            numColumns = numberOfColumns
            adapter = dashboardActionsAdapter
        }
    }

    override fun showEmergencyAreaButton(visible: Boolean) {
        findViewById<ImageView>(R.id.emergencyButton).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows competenceCard and hides selectTrainingCard. It first applies the default labels,
     * title and progress, and then the very-first-training and gamification rules override them,
     * so these steps must stay in this order.
     */
    override fun showTrainingCard(
        isVeryFirstTraining: Boolean,
        competenceName: String,
        competenceDescription: String,
        trainingTitleText: String,
        trainingProgressPercentage: Double) {
        findViewById<LinearLayout>(R.id.competenceCard).apply {
            visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.selectTrainingCard).apply {
            visibility = View.GONE
        }

        findViewById<Button>(R.id.trainingContinueButton).apply {
            // Only a progress of exactly 0.0 gets the start label; any other value gets the
            // continue label.
            text = if (trainingProgressPercentage == 0.0) getString(R.string.dashboard_training_start_button)
                    else getString(R.string.dashboard_training_continue_button)

        }

        findViewById<TextView>(R.id.competenceNameTextView).apply {
            text = competenceName
        }

        findViewById<TextView>(R.id.competenceDescriptionTextView).apply {
            text = competenceDescription
        }

        findViewById<TextView>(R.id.trainingTitle).apply {
            visibility = View.VISIBLE
            text = trainingTitleText
        }

        findViewById<ProgressBar>(R.id.trainingProgress).apply {
            visibility = View.VISIBLE
            // Treats the value as a fraction: 0.456 times 100 is 45.6, which is truncated to 45.
            progress = (trainingProgressPercentage * 100).toInt()
        }

        // Hides the title and the progress bar and replaces the button label that was set above.
        if (isVeryFirstTraining) {
            findViewById<TextView>(R.id.trainingTitle).apply {
                visibility = View.GONE
            }

            findViewById<ProgressBar>(R.id.trainingProgress).apply {
                visibility = View.GONE
            }

            findViewById<Button>(R.id.trainingContinueButton).apply {
                text = getString(R.string.dashboard_training_very_first_training_start_button)
            }
        }

        // With gamification off, the progress bar stays hidden whatever the progress value is.
        if (presenter.isGamificationDeactivated()) {
            findViewById<ProgressBar>(R.id.trainingProgress).apply {
                visibility = View.GONE
            }
        }

    }

    /**
     * Shows selectTrainingCard in place of the competence card. The description names the finished
     * training if there is one. The buttons depend on whether both a next training and a next
     * competence are suggested.
     */
    override fun showTrainingFinished(
        trainingFinished: Training?,
        nextTrainingSuggestion: Training?,
        nextCompetenceSuggestion: Competence?
    ) {
        findViewById<LinearLayout>(R.id.competenceCard).apply {
            visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.selectTrainingCard).apply {
            visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.selectTrainingDescription).apply {
            text =  if (trainingFinished != null)
                        getString(R.string.dashboard_select_training_last_training_finished_text, trainingFinished.name)
                    else
                        getString(R.string.dashboard_select_training_default_text)
        }

        // Both suggestions are needed for the continue button. If either is missing, only the
        // primary therapy plan button is shown.
        if (nextTrainingSuggestion == null || nextCompetenceSuggestion == null) {
            findViewById<Button>(R.id.selectTrainingTherapyPlanButtonSecondary).apply {
                visibility = View.GONE
            }

            findViewById<Button>(R.id.selectTrainingContinueButton).apply {
              visibility = View.GONE
            }

            findViewById<Button>(R.id.selectTrainingTherapyPlanButtonPrimary).apply {
                visibility = View.VISIBLE
            }

        } else {
            findViewById<Button>(R.id.selectTrainingTherapyPlanButtonPrimary).apply {
                visibility = View.GONE
            }

            findViewById<Button>(R.id.selectTrainingTherapyPlanButtonSecondary).apply {
                // Whether the secondary therapy plan button appears is up to the presenter.
                visibility = if (presenter.shouldDisplayGoToTherapyPlanButton())
                    View.VISIBLE
                else
                    View.GONE
            }

            findViewById<Button>(R.id.selectTrainingContinueButton).apply {
                visibility = View.VISIBLE

                // The label names both suggestions, and its wording depends on whether a training
                // was just finished.
                text = if (trainingFinished != null)
                    getString(R.string.dashboard_select_training_select_button_next_training, nextTrainingSuggestion.name, nextCompetenceSuggestion.name)
                else
                    getString(R.string.dashboard_select_training_select_button_first_training, nextTrainingSuggestion.name, nextCompetenceSuggestion.name)
            }

            // The listener keeps the suggestion from this call; a later call replaces the
            // listener.
            findViewById<Button>(R.id.selectTrainingContinueButton).setOnClickListener {
                presenter.activateTraining(nextTrainingSuggestion)
            }
        }

        // Overwrites the description set above, but only when a training was finished and
        // gamification is off.
        if (presenter.isGamificationDeactivated() && trainingFinished != null) {
            findViewById<TextView>(R.id.selectTrainingDescription).apply {
                text = getString(R.string.dashboard_select_training_last_training_finished_text_gamification_deactivated, trainingFinished.name)
            }
        }
    }

    /**
     * Redraws the current cells, so badge counts and day counters are read again; it requires that
     * initializeDashboardActions has already run.
     */
    override fun refreshDashboardActions() {
        dashboardActionsAdapter.notifyDataSetChanged()
    }

    /**
     * Called by DashboardActionButton while it binds the abstinence counter cell.
     */
    fun getAbstinenceCounterDays() : Int {
        return presenter.getAbstinenceCounterDays()
    }

    /**
     * Called by DashboardActionButton to set the coach badge.
     */
    fun getCoachMessageCount(): Int {
        return presenter.getCoachMessageCount()
    }

    @Subscribe
    fun onChatMessageEvent(event: FetchDataEvent) {
        presenter.onChatMessageEvent(event)
    }

    /*
     * Click handlers of views and buttons
     */

    private fun onProfileClicked() {
        presenter.onProfileClicked()
    }

    private fun onEmergencyClicked() {
        presenter.onEmergencyAreaClicked()
    }

    private fun onSettingsClicked() {
        presenter.onSettingsClicked()
    }

    private fun onCompetenceClicked() {
        presenter.onCompetenceClicked()
    }

    /**
     * Called from the click listener of each DashboardActionButton.
     */
    fun onDashboardActionClicked(dashboardAction: DashboardAction) {
        presenter.onDashboardActionClicked(dashboardAction)
    }

    fun onGoToTherapyPlanClicked() {
        presenter.onGoToTherapyPlanClicked()
    }

    companion object {
        const val ACTION_LIST_NUMBER_OF_COLUMNS = 2
    }
}

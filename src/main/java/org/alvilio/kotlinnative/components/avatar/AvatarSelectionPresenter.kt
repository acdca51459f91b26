/*
 * Presenter that lets the user pick an avatar and enter a username, either during onboarding or in
 * edit mode chosen by a navigation extra. initializeExtras must run before create, because create
 * reads editMode to prefill the current username and preselect the current avatar. The continue
 * button stays enabled only while the username field is not blank. On continue, the inputs are
 * locked, the profile is updated and the participant cache refreshed in the background, and then
 * the screen either finishes or moves to the next onboarding component. On failure the inputs are
 * unlocked again.
 */
package org.alvilio.kotlinnative.components.avatar

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.Avatars
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.rest.ParticipantsApi
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class AvatarSelectionPresenter(serviceLocator: ServiceLocator, view: AvatarSelectionView) : BasePresenter<AvatarSelectionView>(serviceLocator, view) {

    companion object {

        /**
         * Key of the boolean navigation extra that selects edit mode instead of onboarding.
         */
        internal const val EXTRA_EDIT_MODE = "EXTRA_EDIT_MODE"

        val COMPONENT_IDENTIFIER = ComponentIdentifier("AvatarSelection")
    }

    override val componentIdentifier: ComponentIdentifier = COMPONENT_IDENTIFIER

    override val statisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.AvatarSelectionComponent)

    private val participantsApi: ParticipantsApi by serviceLocator.get(ParticipantsApi::class)

    /**
     * Stays false until initializeExtras sets it from the navigation data.
     */
    private var editMode: Boolean = false

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        editMode = componentNavigationData.getBooleanNotNull(EXTRA_EDIT_MODE)
    }

    override fun create() {
        super.create()

        val avatars = Avatars.AVATARS
        // Edit mode requires a username and an avatar on the user manager, or the !! throws. The
        // next line's first() also throws if the current avatar's name is missing from
        // Avatars.AVATARS.
        val username = if (editMode) userManager.username!! else null
        // in edit mode, preselect the index of the user's current avatar
        val initialSelectedIndex = if (editMode) avatars.mapIndexed { index, avatar -> if (avatar.name == userManager.avatar!!.name) index else null }.filterNotNull().first() else null

        view.initialize(editMode, avatars, username, initialSelectedIndex)
        // Sets the starting button state from whatever text the input field holds right after
        // initialize.
        enableOrDisableContinueButtonIfRequirementsFulfilled()
    }

    private fun enableOrDisableContinueButtonIfRequirementsFulfilled() {
        // Whitespace-only input such as "  " counts as blank and keeps the button disabled.
        view.setContinueButtonEnabled(view.getUsernameFromInputField().isNotBlank())
    }

    fun onUsernameTextChanged() {
        enableOrDisableContinueButtonIfRequirementsFulfilled()
    }

    fun onContinueClicked() {
        background {
            try {
                val username = view.getUsernameFromInputField()
                val avatarName = view.getAvatarNameFromSelection()

                // All three controls are disabled before the network call, so nothing can be
                // edited or resubmitted while it runs.
                withUIContext {
                    view.setUsernameTextFieldEnabled(false)
                    view.setAvatarSelectionEnabled(false)
                    view.setContinueButtonEnabled(false)
                }

                // Any exception here or in the cache refresh skips the navigation below and goes
                // to the catch block.
                participantsApi.updateProfile(userManager.userUuid, username, avatarName)

                // Reloads the cached participant so later reads see the new username and avatar.
                authAccessChecker.queryParticipantAndUpdateCache()

                withUIContext {
                    // Edit mode simply closes the screen, while onboarding advances to the next
                    // component.
                    if (editMode) {
                        view.finishComponent()
                    } else {
                        onboardingComponentNavigator.goToNextComponent(this@AvatarSelectionPresenter)
                    }
                }
            } catch (e: Exception) {
                // Logs the error, shows the localized failure toast and re-enables every control
                // so the user can retry.
                withUIContext {
                    logger.e("failed to update username andd avatar", e)

                    toaster.showToast(view, stringResolver.get("AVATAR_AND_USERNAME_UPDATE_FAILED"))

                    view.setUsernameTextFieldEnabled(true)
                    view.setAvatarSelectionEnabled(true)
                    view.setContinueButtonEnabled(true)
                }
            }
        }
    }

}

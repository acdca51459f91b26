/*
 * Maps a platform-independent component identifier to the Android activity class that shows that
 * component. Each branch compares the incoming identifier with the COMPONENT_IDENTIFIER constant
 * of one presenter from the kotlinnative package and returns the KClass of the matching activity.
 * Because the when expression ends in an else branch, the compiler does not force every identifier
 * to be covered. An identifier with no branch therefore fails only at runtime, with
 * IllegalStateException. Adding a screen takes the two imports plus a new branch here.
 */
package org.alvilio.android.components

import kotlin.reflect.KClass

import org.alvilio.android.components.abstinence.AbstinenceCounterActivity_
import org.alvilio.android.components.avatar.AvatarSelectionActivity_
import org.alvilio.android.components.chat.NewChatActivity_
import org.alvilio.android.components.coachtasks.CoachTasksActivity_
import org.alvilio.android.components.competenceselection.CompetenceSelectionActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.emergency.EmergencyAreaActivity_
import org.alvilio.android.components.favorites.FavoriteTasksActivity_
import org.alvilio.android.components.followup.FollowUpActionActivity_
import org.alvilio.android.components.followup.FollowUpActionSelectionActivity_
import org.alvilio.android.components.imprint.ImprintActivity_
import org.alvilio.android.components.instructions.InstructionsForUseActivity_
import org.alvilio.android.components.introduction.IntroductionScreensActivity_
import org.alvilio.android.components.login.LoginActivity_
import org.alvilio.android.components.motivation.MyMotivationActivity_
import org.alvilio.android.components.oss.OssLicensesActivity_
import org.alvilio.android.components.password.change.PasswordChangeActivity_
import org.alvilio.android.components.password.reset.PasswordResetActivity_
import org.alvilio.android.components.password.set.PasswordSetActivity_
import org.alvilio.android.components.questionnaire.ParkinsonRehasportQuestionnaireActivity_
import org.alvilio.android.components.settings.SettingsActivity_
import org.alvilio.android.components.story.StoryActivity_
import org.alvilio.android.components.synchronization.SynchronizationActivity_
import org.alvilio.android.components.task.game.GameScoreActivity_
import org.alvilio.android.components.task.game.GameTaskActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.android.components.therapyplan.TherapyPlanActivity_
import org.alvilio.android.components.training.TrainingActivity_
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.abstinence.AbstinenceCounterPresenter
import org.alvilio.kotlinnative.components.avatar.AvatarSelectionPresenter
import org.alvilio.kotlinnative.components.chat.ChatPresenter
import org.alvilio.kotlinnative.components.coachtasks.CoachTasksPresenter
import org.alvilio.kotlinnative.components.competenceselection.CompetenceSelectionPresenter
import org.alvilio.kotlinnative.components.dashboard.DashboardPresenter
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionSelectionPresenter
import org.alvilio.kotlinnative.components.imprint.ImprintPresenter
import org.alvilio.kotlinnative.components.instructions.InstructionsForUsePresenter
import org.alvilio.kotlinnative.components.introduction.IntroductionScreensPresenter
import org.alvilio.kotlinnative.components.login.LoginPresenter
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.kotlinnative.components.oss.OssLicensesPresenter
import org.alvilio.kotlinnative.components.password.change.PasswordChangePresenter
import org.alvilio.kotlinnative.components.password.reset.PasswordResetPresenter
import org.alvilio.kotlinnative.components.password.set.PasswordSetPresenter
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestionnairePresenter
import org.alvilio.kotlinnative.components.settings.SettingsPresenter
import org.alvilio.kotlinnative.components.story.StoryPresenter
import org.alvilio.kotlinnative.components.synchronization.SynchronizationPresenter
import org.alvilio.kotlinnative.components.task.game.GameScorePresenter
import org.alvilio.kotlinnative.components.task.game.GameTaskPresenter
import org.alvilio.kotlinnative.components.task.standard.StandardTaskPresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanPresenter
import org.alvilio.kotlinnative.components.training.TrainingPresenter

/**
 * Holds no state, so a single instance can answer any number of lookups, in any order.
 */
class ComponentResolverImpl : ComponentResolver {

    /**
     * Branches are tested from top to bottom by equality, and the first match wins, so if two
     * presenters shared one identifier the earlier line would decide. For example,
     * DashboardPresenter.COMPONENT_IDENTIFIER returns DashboardActivity_::class. An identifier
     * that is not listed throws IllegalStateException, and its message embeds the identifier's
     * toString form.
     */
    override fun getComponentClass(componentIdentifier: ComponentIdentifier): KClass<*> {
        return when(componentIdentifier) {
            // Each line pairs a presenter's identifier constant with an activity; both share a
            // package suffix, abstinence here, under kotlinnative and android respectively.
            AbstinenceCounterPresenter.COMPONENT_IDENTIFIER -> AbstinenceCounterActivity_::class
            AvatarSelectionPresenter.COMPONENT_IDENTIFIER -> AvatarSelectionActivity_::class
            // The chat identifier resolves to NewChatActivity_, the only branch whose activity
            // name does not mirror its presenter name.
            ChatPresenter.COMPONENT_IDENTIFIER -> NewChatActivity_::class
            CoachTasksPresenter.COMPONENT_IDENTIFIER -> CoachTasksActivity_::class
            CompetenceSelectionPresenter.COMPONENT_IDENTIFIER -> CompetenceSelectionActivity_::class
            DashboardPresenter.COMPONENT_IDENTIFIER -> DashboardActivity_::class
            EmergencyAreaPresenter.COMPONENT_IDENTIFIER -> EmergencyAreaActivity_::class
            FavoriteTasksPresenter.COMPONENT_IDENTIFIER -> FavoriteTasksActivity_::class
            FollowUpActionPresenter.COMPONENT_IDENTIFIER -> FollowUpActionActivity_::class
            FollowUpActionSelectionPresenter.COMPONENT_IDENTIFIER -> FollowUpActionSelectionActivity_::class
            // Game score and game task share the task.game package but are separate components
            // with their own activities.
            GameScorePresenter.COMPONENT_IDENTIFIER -> GameScoreActivity_::class
            GameTaskPresenter.COMPONENT_IDENTIFIER -> GameTaskActivity_::class
            ImprintPresenter.COMPONENT_IDENTIFIER -> ImprintActivity_::class
            InstructionsForUsePresenter.COMPONENT_IDENTIFIER -> InstructionsForUseActivity_::class
            IntroductionScreensPresenter.COMPONENT_IDENTIFIER -> IntroductionScreensActivity_::class
            LoginPresenter.COMPONENT_IDENTIFIER -> LoginActivity_::class
            MyMotivationPresenter.COMPONENT_IDENTIFIER -> MyMotivationActivity_::class
            OssLicensesPresenter.COMPONENT_IDENTIFIER -> OssLicensesActivity_::class
            // The three password flows (change, reset and set) each have their own identifier and
            // activity, so they must stay separate branches.
            PasswordChangePresenter.COMPONENT_IDENTIFIER -> PasswordChangeActivity_::class
            PasswordResetPresenter.COMPONENT_IDENTIFIER -> PasswordResetActivity_::class
            PasswordSetPresenter.COMPONENT_IDENTIFIER -> PasswordSetActivity_::class
            ParkinsonRehasportQuestionnairePresenter.COMPONENT_IDENTIFIER -> ParkinsonRehasportQuestionnaireActivity_::class
            SettingsPresenter.COMPONENT_IDENTIFIER -> SettingsActivity_::class
            // Standard tasks come from task.standard, a different package from the game tasks
            // mapped above.
            StandardTaskPresenter.COMPONENT_IDENTIFIER -> StandardTaskActivity_::class
            StoryPresenter.COMPONENT_IDENTIFIER -> StoryActivity_::class
            SynchronizationPresenter.COMPONENT_IDENTIFIER -> SynchronizationActivity_::class
            TherapyPlanPresenter.COMPONENT_IDENTIFIER -> TherapyPlanActivity_::class
            // This is the last mapped branch; any other identifier reaches the else, which throws
            // instead of returning a fallback activity.
            TrainingPresenter.COMPONENT_IDENTIFIER -> TrainingActivity_::class
            else -> throw IllegalStateException("unknown component identifier '$componentIdentifier'")
        }
    }
}

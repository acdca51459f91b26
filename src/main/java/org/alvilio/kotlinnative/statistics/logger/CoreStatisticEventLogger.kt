/*
 * Records Core-module statistics events: the acceptance of the login privacy policy, and the
 * shown, clicked and dismissed states of six notification kinds. Each public method forwards one
 * private Event value and an Initiator to the inherited log, which also receives the Core module
 * and the Component passed at construction. The Component is fixed per instance, and the methods
 * are not tied to any one Component. An event is therefore tagged with whatever Component the
 * instance was built with, so a logger built with SettingsComponent tags a reminder click with
 * SettingsComponent.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class CoreStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<CoreStatisticEventLogger.Component>(
        serviceLocator, StatisticModule.Core, component
    ) {

    /**
     * Screens and notifications a Core logger can be bound to. One value is chosen per instance
     * through the constructor and goes with every event that instance logs.
     */
    enum class Component {
        SplashComponent,
        LoginComponent,
        SynchronizationComponent,
        IntroductionScreensComponent,
        AvatarSelectionComponent,
        DashboardComponent,
        PasswordSetComponent,
        PasswordResetComponent,
        PasswordChangeComponent,
        SettingsComponent,
        ImprintComponent,
        OssLicensesComponent,
        VideoFullscreenComponent,
        SynchronizationNotification,
        SynchronizationFinishedNotification,
        SynchronizationFailedNotification,
        AccessEndingNotification,
        ReminderNotification,
        QuestionnaireNotification
    }

    /**
     * Private, so the set of events that can be logged is fixed by the public methods. Each
     * notification kind has Shown and Clicked, and all but SynchronizationNotification also have
     * Dismissed.
     */
    private enum class Event {
        LoginDataPrivacyPolicyAccepted,
        SynchronizationNotificationShown,
        SynchronizationNotificationClicked,
        SynchronizationFinishedNotificationShown,
        SynchronizationFinishedNotificationClicked,
        SynchronizationFinishedNotificationDismissed,
        SynchronizationFailedNotificationShown,
        SynchronizationFailedNotificationClicked,
        SynchronizationFailedNotificationDismissed,
        AccessEndingNotificationShown,
        AccessEndingNotificationClicked,
        AccessEndingNotificationDismissed,
        ReminderNotificationShown,
        ReminderNotificationClicked,
        ReminderNotificationDismissed,
        QuestionnaireNotificationShown,
        QuestionnaireNotificationClicked,
        QuestionnaireNotificationDismissed,
    }

    //  Event.LoginDataPrivacyPolicyAccepted
    fun logLoginDataPrivacyPolicyAccepted() {
        // A user action, so the initiator is PARTICIPANT, and log is called with only the event
        // and initiator, unlike the emergency-contact methods that add a data string.
        log(Event.LoginDataPrivacyPolicyAccepted, Initiator.PARTICIPANT)
    }

    //  Event.SynchronizationNotificationShown
    fun logSynchronizationNotificationShown() {
        // Displaying a notification is not a user action, so every Shown method in this class logs
        // with SYSTEM.
        log(Event.SynchronizationNotificationShown, Initiator.SYSTEM)
    }

    //  Event.SynchronizationNotificationClicked
    fun logSynchronizationNotificationClicked() {
        // Clicks and dismissals come from the user and are logged with PARTICIPANT.
        log(Event.SynchronizationNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.SynchronizationFinishedNotificationShown
    fun logSynchronizationFinishedNotificationShown() {
        // Synchronization has separate plain, finished and failed notifications, each with its own
        // Event values, so the three kinds are counted apart.
        log(Event.SynchronizationFinishedNotificationShown, Initiator.SYSTEM)
    }

    //  Event.SynchronizationFinishedNotificationClicked
    fun logSynchronizationFinishedNotificationClicked() {
        log(Event.SynchronizationFinishedNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.SynchronizationFinishedNotificationDismissed
    fun logSynchronizationFinishedNotificationDismissed() {
        log(Event.SynchronizationFinishedNotificationDismissed, Initiator.PARTICIPANT)
    }

    //  Event.SynchronizationFailedNotificationShown
    fun logSynchronizationFailedNotificationShown() {
        // Uses the same SYSTEM initiator as the other Shown events. The failed path is recorded
        // separately from the finished one above.
        log(Event.SynchronizationFailedNotificationShown, Initiator.SYSTEM)
    }

    //  Event.SynchronizationFailedNotificationClicked
    fun logSynchronizationFailedNotificationClicked() {
        log(Event.SynchronizationFailedNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.SynchronizationFailedNotificationDismissed
    fun logSynchronizationFailedNotificationDismissed() {
        log(Event.SynchronizationFailedNotificationDismissed, Initiator.PARTICIPANT)
    }

    //  Event.AccessEndingNotificationShown
    fun logAccessEndingNotificationShown() {
        log(Event.AccessEndingNotificationShown, Initiator.SYSTEM)
    }

    //  Event.AccessEndingNotificationClicked
    fun logAccessEndingNotificationClicked() {
        log(Event.AccessEndingNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.AccessEndingNotificationDismissed
    fun logAccessEndingNotificationDismissed() {
        log(Event.AccessEndingNotificationDismissed, Initiator.PARTICIPANT)
    }

    //  Event.ReminderNotificationShown
    fun logReminderNotificationShown() {
        log(Event.ReminderNotificationShown, Initiator.SYSTEM)
    }

    //  Event.ReminderNotificationClicked
    fun logReminderNotificationClicked() {
        log(Event.ReminderNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.ReminderNotificationDismissed
    fun logReminderNotificationDismissed() {
        log(Event.ReminderNotificationDismissed, Initiator.PARTICIPANT)
    }

    //  Event.QuestionnaireNotificationShown
    fun logQuestionnaireNotificationShown() {
        log(Event.QuestionnaireNotificationShown, Initiator.SYSTEM)
    }

    //  Event.QuestionnaireNotificationClicked
    fun logQuestionnaireNotificationClicked() {
        // Each call logs exactly one event. Nothing in this class filters repeated calls, so two
        // clicks reported twice become two events.
        log(Event.QuestionnaireNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.QuestionnaireNotificationDismissed
    fun logQuestionnaireNotificationDismissed() {
        // This is the last of the per-notification triples: Shown, Clicked and Dismissed map to
        // SYSTEM, PARTICIPANT and PARTICIPANT.
        log(Event.QuestionnaireNotificationDismissed, Initiator.PARTICIPANT)
    }

}

/*
 * Base presenter that screens extend. It binds a view to shared services pulled from the service
 * locator and runs common work at each lifecycle step. On create and show it applies the
 * screenshot preference to the view. On show it also starts the access and app-version checks in
 * the background, may open an abstinence dialog, then notifies registered children; on hide it
 * triggers uploads and notifies children. The results of the background checks are kept in the two
 * dialog fields, and subclasses react to abstinence dialogs closing by overriding the close hooks.
 */
package org.alvilio.kotlinnative.components

import com.soywiz.klock.DateTime
import com.soywiz.klock.ISO8601

import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json

import org.alvilio.kotlinnative.appversion.AppVersionChecker
import org.alvilio.kotlinnative.auth.AuthAccessChecker
import org.alvilio.kotlinnative.components.abstinence.AbstinenceCounterPresenter
import org.alvilio.kotlinnative.components.chat.ChatPresenter
import org.alvilio.kotlinnative.components.dashboard.DashboardPresenter
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionSelectionPresenter
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanPresenter
import org.alvilio.kotlinnative.components.training.TrainingPresenter
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogManager
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.instructions.AbstinenceInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.navigation.NavigationComponentState
import org.alvilio.kotlinnative.navigation.OnboardingComponentNavigator
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.services.upload.PresenterUploadRunner
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactory
import org.alvilio.kotlinnative.toasts.Toaster
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import org.alvilio.kotlinnative.util.date.DateFormatUtil
import org.alvilio.kotlinnative.util.date.DateTimeUtil
import org.alvilio.kotlinnative.util.lifecycle.LifecycleAware
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Subclasses supply the concrete view and a componentIdentifier, which decides whether the
 * abstinence dialog check applies to them.
 */
abstract class BasePresenter<V : View>(protected val serviceLocator: ServiceLocator,
                                       override val view: V
) : Presenter {

    /**
     * Set from a background block in checkAppVersion, so it stays null until that check finishes
     * and may be replaced on each show.
     */
    protected var appVersionDialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>? = null
    protected var authAccessDialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>? = null
    /**
     * True between show and hide; set before the checks in show start, so code they reach sees the
     * view as in the foreground.
     */
    var isViewInForeground: Boolean = false

    /**
     * Each dependency here is obtained through the service locator's delegate rather than passed
     * in, so subclasses only need the locator and the view.
     */
    val appPreferenceDao: AppPreferenceDao by serviceLocator.get()
    protected val abstinenceCounterEntryDao: AbstinenceCounterEntryDao by serviceLocator.get()
    val authAccessChecker: AuthAccessChecker by serviceLocator.get()
    protected val appVersionChecker: AppVersionChecker by serviceLocator.get()
    val componentNavigator: ComponentNavigator by serviceLocator.get()
    val onboardingComponentNavigator: OnboardingComponentNavigator by serviceLocator.get()
    val userManager: UserManager by serviceLocator.get()
    protected val appConfig: AppConfig by serviceLocator.get()
    val applicationUtil: ApplicationUtil by serviceLocator.get()
    val stringResolver: StringResolver by serviceLocator.get()
    val toaster: Toaster by serviceLocator.get()
    protected val notificationFactory: NotificationFactory by serviceLocator.get()
    val json: Json by serviceLocator.get()

    protected val presenterUploadRunner: PresenterUploadRunner by serviceLocator.get()
    protected val statisticEventLoggerFactory: StatisticEventLoggerFactory by serviceLocator.get()
    protected val dateTimeUtil: DateTimeUtil by serviceLocator.get()
    val dateFormatUtil: DateFormatUtil by serviceLocator.get()
    protected val dialogManager: DialogManager by serviceLocator.get()
    protected val abstinenceCravingDialogFacade: AbstinenceCravingDialogFacade by serviceLocator.get()
    protected val abstinenceCounterDialogFacade: AbstinenceCounterDialogFacade by serviceLocator.get()
    protected val abstinenceInstructionsDialogFacade: AbstinenceInstructionsDialogFacade by serviceLocator.get()
    val logger: Logger by serviceLocator.getLogger(this)
    /**
     * Built with this presenter, so it is created during construction before any subclass fields
     * are set.
     */
    val navigationComponentState = NavigationComponentState(this)

    /**
     * Hook for subclasses; runs once in create, after the screenshot setting has been applied.
     */
    protected open fun initializeLogger() = Unit

    override fun create() {
        applyAllowScreenshotsSetting()
        initializeLogger()
    }

    /**
     * Order matters: the foreground flag is set first, both checks are launched without waiting
     * for them, the abstinence dialog is only considered for the one app flavour, and children are
     * told last.
     */
    override fun show() {
        applyAllowScreenshotsSetting()
        isViewInForeground = true
        checkAuthAccess()
        checkAppVersion()

        if (appConfig.isSmartAssistEntzApp) {
            openAbstinenceDialog()
        }

        lifecycleAwareChildren.forEach { it.onComponentShow(this) }
    }

    override fun hide() {
        isViewInForeground = false
        // Uploads are started on every hide, each time passing this presenter to the runner.
        presenterUploadRunner.runUploadForPresenter(this)

        lifecycleAwareChildren.forEach { it.onComponentHide(this) }
    }

    override fun destroy() {
        // Uses the kotlinx.coroutines cancel extension on this presenter; registered children get
        // no callback here.
        cancel()
    }

    fun isGamificationDeactivated(): Boolean {
        return userManager.isGamificationDeactivated
    }

    /* ==========================================================================================
     * Lifecycle
     * ========================================================================================== */
    protected val lifecycleAwareChildren: MutableList<LifecycleAware> = mutableListOf()

    override fun registerLifecycleAware(lifecycleAware: LifecycleAware) {
        lifecycleAwareChildren.add(lifecycleAware)
    }

    /* ==========================================================================================
     * Screenshots
     * ========================================================================================== */
    fun areScreenshotsAllowed(): Boolean {
        // A missing preference reads as null and becomes false, so screenshots stay blocked until
        // the preference is set to true.
        return appPreferenceDao.getBoolean("core_allow_screenshots") ?: false
    }

    /**
     * Called on both create and show, so a preference changed while the screen was hidden takes
     * effect on the next show.
     */
    private fun applyAllowScreenshotsSetting() {
        view.setTakingScreenshotsEnabled(areScreenshotsAllowed())
    }

    /* ==========================================================================================
     * Privilege checks and update checks
     * ========================================================================================== */
    private fun checkAuthAccess() {
        background {
            // Whatever dialog the checker returns is stored, including null, overwriting the
            // result of the previous show.
            authAccessDialog = authAccessChecker.checkAccessForPresenterAndShowResult(view)
        }
    }

    private fun checkAppVersion() {
        background {
            appVersionDialog = appVersionChecker.updateAndCheckAppVersion(view)
        }
    }

    /**
     * Default does nothing; subclasses override it to read their navigation extras.
     */
    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
    }


    /**
     * Passed as function references into the dialog facades, so an override in a subclass is what
     * runs when the dialog closes.
     */
    protected open fun onAbstinenceCravingDialogClose() {}

    protected open fun onAbstinenceCounterDialogClose() {}

    /**
     * Runs on every show, so the open-dialog guards below are what keep repeated shows from
     * stacking the same dialog.
     */
    private fun openAbstinenceDialog() {
        val componentsToShowAbstinenceDialog = listOf(
            DashboardPresenter.COMPONENT_IDENTIFIER,
            TherapyPlanPresenter.COMPONENT_IDENTIFIER,
            FavoriteTasksPresenter.COMPONENT_IDENTIFIER,
            TrainingPresenter.COMPONENT_IDENTIFIER,
            FollowUpActionSelectionPresenter.COMPONENT_IDENTIFIER,
            FollowUpActionPresenter.COMPONENT_IDENTIFIER,
            AbstinenceCounterPresenter.COMPONENT_IDENTIFIER,
            MyMotivationPresenter.COMPONENT_IDENTIFIER,
            ChatPresenter.COMPONENT_IDENTIFIER
        )
        // All three must hold: this screen is in the list, the current time is after the start of
        // the Alvilio day, and onboarding_finished is stored as true; a missing value counts as
        // not finished.
        if (componentsToShowAbstinenceDialog.contains(this.componentIdentifier) && dateTimeUtil.isTimestampAfterStartOfAlvilioDay(
                DateTime.now()
            ) && appPreferenceDao.getBoolean("onboarding_finished") == true
        ) {
            // First time means the participant has no abstinence entries for any date, not just
            // for today.
            val isFirstTime = abstinenceCounterEntryDao.countEntriesByParticipant() == 0
            // ISO 8601 extended calendar date (year-month-day with hyphens), used both as the
            // lookup key and as the date handed to each dialog.
            val todayFormattedDateString = DateTime.now().format(ISO8601.DATE_CALENDAR_COMPLETE.extended)
            val abstinenceCounterEntry = abstinenceCounterEntryDao.getAbstinenceCounterEntryByParticipantForDate(
                todayFormattedDateString
            )

            // At most one branch runs. For example, a participant with three earlier entries but
            // none for today gets the craving dialog, and one with today's entry but no count gets
            // the counter dialog.
            if (isFirstTime && !isAnyAbstinenceDialogOpen()) {
                abstinenceInstructionsDialogFacade.showAbstinenceInstructionsDialog(
                    view,
                    this,
                    todayFormattedDateString,
                    ::onAbstinenceCravingDialogClose,
                    ::onAbstinenceCounterDialogClose
                )
            } else if (abstinenceCounterEntry == null && !isAnyAbstinenceDialogOpen()) {
                // The craving facade receives both close hooks, while the counter facade below
                // receives only the counter one.
                abstinenceCravingDialogFacade.showAbstinenceCravingDialog(
                    view, this,
                    todayFormattedDateString,
                    ::onAbstinenceCravingDialogClose,
                    ::onAbstinenceCounterDialogClose
                )
            } else if (abstinenceCounterEntry != null && abstinenceCounterEntry.abstinenceCount == null && !isAnyAbstinenceDialogOpen()) {
                abstinenceCounterDialogFacade.showAbstinenceCounterDialog(
                    view,
                    this,
                    todayFormattedDateString,
                    ::onAbstinenceCounterDialogClose
                )
            }
        }
    }

    /**
     * Checks the three abstinence dialog ids on this view; any one being open blocks opening
     * another.
     */
    private fun isAnyAbstinenceDialogOpen() =
        dialogManager.isDialogOpen(view, "DIALOG_ID_ABSTINENCE_INSTRUCTIONS")
                || dialogManager.isDialogOpen(view, "DIALOG_ID_ABSTINENCE_CRAVING")
                || dialogManager.isDialogOpen(view, "DIALOG_ID_ABSTINENCE_COUNTER")

}

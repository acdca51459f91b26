/*
 * Builds and shows an update-suggested dialog and an update-enforced dialog through the dialog
 * factory, taking their texts from the string resolver and attaching a listener that reacts to the
 * buttons. The suggested dialog reads a timestamp from preferences and is skipped for 24 hours
 * after the user last chose its negative button, which is the only action that writes that
 * timestamp. The enforced dialog has no such check, and both of its buttons lead to the
 * application being closed. The inner listener classes reach the facade's application utility and
 * config through the outer instance.
 */
package org.alvilio.kotlinnative.dialogs.appversion

import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import com.soywiz.klock.hours

class AppVersionDialogFacadeImpl(serviceLocator: ServiceLocator): AppVersionDialogFacade {

    /**
     * Each dependency is a delegated property obtained from the service locator passed to the
     * constructor.
     */
    private val alvilioDialogFactory: AlvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)
    private val applicationUtil: ApplicationUtil by serviceLocator.get(ApplicationUtil::class)
    private val appConfig: AppConfig by serviceLocator.get(AppConfig::class)
    private val stringResolver: StringResolver by serviceLocator.get(StringResolver::class)


    override fun showAppVersionUpdateSuggestedDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>? {

        val lastTimeDialogWasShown = appPreferenceDao.getDateTime("below_current_app_version_dialog_last_shown")
        val now = DateTime.now()

        // The waiting window ends at the stored time plus 24 hours. For example, a refusal at
        // 10:00 suppresses the dialog for a call at 09:00 the next day but not for one at 11:00. A
        // missing timestamp means the dialog is shown.
        if(lastTimeDialogWasShown != null && (lastTimeDialogWasShown + DIALOG_BELOW_CURRENT_APP_VERSION_WAITING_TIME_IN_HOURS.hours) > now) {
            return null
        }

        // The listener gets the preference dao so that its negative action can write the key read
        // above.
        val dialogCallback = AppVersionSuggestedActionListener(appPreferenceDao)
        val parameterBundle = AlvilioDialogParameterBundle(
            AppVersionDialogFacade.DIALOG_ID_APP_VERSION_UPDATE_SUGGESTED,
            false,
            stringResolver.get("DIALOG_APP_VERSION_SUGGESTED_TITLE"),
            stringResolver.get("DIALOG_APP_VERSION_SUGGESTED_TEXT"),
            stringResolver.get("DIALOG_APP_VERSION_SUGGESTED_POSITIVE_BUTTON"),
            stringResolver.get("DIALOG_APP_VERSION_SUGGESTED_NEGATIVE_BUTTON"),
            null
        )
        return alvilioDialogFactory.createDialogAndShow(view, dialogCallback, parameterBundle)
    }

    override fun showAppVersionUpdateEnforcedDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>? {

        val dialogCallback = AppVersionEnforcedActionListener()
        val parameterBundle = AlvilioDialogParameterBundle(
            AppVersionDialogFacade.DIALOG_ID_APP_VERSION_UPDATE_ENFORCED,
            false,
            stringResolver.get("DIALOG_APP_VERSION_ENFORCED_TITLE"),
            stringResolver.get("DIALOG_APP_VERSION_ENFORCED_TEXT"),
            stringResolver.get("DIALOG_APP_VERSION_ENFORCED_POSITIVE_BUTTON"),
            stringResolver.get("DIALOG_APP_VERSION_ENFORCED_NEGATIVE_BUTTON"),
            null
        )
        return alvilioDialogFactory.createDialogAndShow(view, dialogCallback, parameterBundle)
    }

    inner class AppVersionSuggestedActionListener(val appPreferenceDao: AppPreferenceDao): AlvilioDialogActionListener() {

        override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
            super.onPositiveAction(dialog)
            applicationUtil.openLink(dialog.view, appConfig.appStoreLink)
        }

        override fun onNegativeAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
            super.onNegativeAction(dialog)

            val now = DateTime.now()
            // Stores the refusal time under the key checked before showing. The positive action
            // writes nothing, so it starts no new waiting period.
            appPreferenceDao.putDateTime("below_current_app_version_dialog_last_shown", now)
        }
    }

    /**
     * Unlike the suggested listener, these overrides do not call the superclass methods.
     */
    inner class AppVersionEnforcedActionListener(): AlvilioDialogActionListener() {

        override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
            // The lambda that closes the application is handed to openLink together with the store
            // link.
            applicationUtil.openLink(dialog.view, appConfig.appStoreLink) {
                applicationUtil.closeApplication(dialog.view)
            }
        }

        override fun onNegativeAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
            applicationUtil.closeApplication(dialog.view)
        }
    }

    companion object {
        /**
         * Hours that the suggested dialog stays suppressed after a refusal, applied with klock's
         * hours extension.
         */
        private const val DIALOG_BELOW_CURRENT_APP_VERSION_WAITING_TIME_IN_HOURS = 24
    }
}

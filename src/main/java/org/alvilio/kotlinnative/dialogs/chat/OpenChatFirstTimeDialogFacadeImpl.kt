/*
 * Builds and shows a dismissible dialog whose body text depends on which app variant AppConfig
 * reports, with the title and button label resolved through StringResolver. The listener is a
 * plain AlvilioDialogActionListener, so this class adds no button behaviour. If a variant matches
 * none of the when branches, a RuntimeException is thrown before any bundle or dialog is created.
 */
package org.alvilio.kotlinnative.dialogs.chat

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver

class OpenChatFirstTimeDialogFacadeImpl(
    serviceLocator: ServiceLocator,
) : OpenChatFirstTimeDialogFacade {
    private val alvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)
    private val stringResolver by serviceLocator.get(StringResolver::class)
    private val appConfig by serviceLocator.get(AppConfig::class)

    override fun showOpenChatFirstTimeDialogFacadeDialog(
        view: View,
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        // The base listener is created directly, so button presses get only whatever handling it
        // already has.
        val listener = AlvilioDialogActionListener()

        // Branches are checked in order. For example, a config that reports both isPhoenixApp and
        // isSmartAssistEntzApp as true gets the MENTALIS text, because the first branch matches
        // first.
        val dialogText = when {
            appConfig.isPhoenixApp || appConfig.isParkinsonRehaSportApp ->
                stringResolver.get("DIALOG_OPEN_CHAT_FIRST_TIME_TEXT_MENTALIS")
            appConfig.isSmartAssistEntzApp ->
                stringResolver.get("DIALOG_OPEN_CHAT_FIRST_TIME_TEXT_SAE")
            else -> throw RuntimeException("dialog text not specified")
        }

        // canDismiss is true here, unlike the auth access error dialog.
        val paramsBundle = AlvilioDialogParameterBundle(
            dialogId = OpenChatFirstTimeDialogFacade.DIALOG_ID_OPEN_CHAT_FIRST_TIME,
            canDismiss = true,
            title = stringResolver.get("DIALOG_OPEN_CHAT_FIRST_TIME_TITLE"),
            text = dialogText,
            positiveButtonText = stringResolver.get("DIALOG_OPEN_CHAT_FIRST_TIME_POSITIVE_BUTTON"),
        )
        return alvilioDialogFactory.createDialogAndShow(
            view = view,
            actionListener = listener,
            parameterBundle = paramsBundle,
        )
    }
}

/*
 * Creates Android favorite-task reminder dialog views for the kotlinnative dialog layer, in the
 * same way as the Alvilio factory: asContext turns the given View into an Android context, then
 * FavoriteTaskReminderDialogViewImpl_.build makes the view, typed to the reminder listener and
 * parameter bundle.
 */
package org.alvilio.android.dialogs.favorites

import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.DialogView
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogActionListener
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogViewFactory

class FavoriteTaskReminderDialogViewFactoryImpl : FavoriteTaskReminderDialogViewFactory {

    override fun createDialogView(view: View): DialogView<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle> {
        return FavoriteTaskReminderDialogViewImpl_.build(view.asContext())
    }

}

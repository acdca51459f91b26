/*
 * Binds the generic dialog factory to the reminder dialog's listener and bundle types. The only
 * specific piece is the view factory, which comes from the service locator.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.AbstractDialogFactory
import org.alvilio.kotlinnative.di.servicelocator.get

class FavoriteTaskReminderDialogFactory(
        serviceLocator: ServiceLocator
) : AbstractDialogFactory<FavoriteTaskReminderDialogViewFactory, FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>(serviceLocator) {

    override val dialogViewFactory: FavoriteTaskReminderDialogViewFactory by serviceLocator.get()

}

/*
 * Specializes the generic dialog factory for celebration dialogs by binding its three type
 * parameters to the celebration view factory, listener and bundle types.
 */
package org.alvilio.kotlinnative.dialogs.celebration

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.AbstractDialogFactory

class CelebrationDialogFactory(
    serviceLocator: ServiceLocator,
) : AbstractDialogFactory<
    CelebrationDialogViewFactory,
    CelebrationDialogActionListener,
    CelebrationDialogParameterBundle,
    >(
        serviceLocator = serviceLocator,
    ) {
    /**
     * The view factory is fetched from the service locator by its interface type, so an
     * implementation has to be registered there under CelebrationDialogViewFactory.
     */
    override val dialogViewFactory: CelebrationDialogViewFactory by serviceLocator.get(CelebrationDialogViewFactory::class)
}

/*
 * Binds the generic dialog factory to the Alvilio listener, bundle and view-factory types, and
 * takes its view factory from the service locator through a property delegate.
 */
package org.alvilio.kotlinnative.dialogs.alvilio

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.AbstractDialogFactory
import org.alvilio.kotlinnative.di.servicelocator.get

class AlvilioDialogFactory(
        serviceLocator: ServiceLocator
) : AbstractDialogFactory<AlvilioDialogViewFactory, AlvilioDialogActionListener, AlvilioDialogParameterBundle>(serviceLocator) {
    override val dialogViewFactory by serviceLocator.get<AlvilioDialogViewFactory>()
}

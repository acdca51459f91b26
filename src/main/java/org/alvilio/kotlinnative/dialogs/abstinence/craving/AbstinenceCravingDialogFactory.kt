/*
 * Binds the generic dialog factory to the craving dialog's listener and parameter types and
 * supplies the view factory it builds views with.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.craving

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.AbstractDialogFactory

class AbstinenceCravingDialogFactory(serviceLocator: ServiceLocator) :
    AbstractDialogFactory<
            AbstinenceCravingDialogViewFactory,
            AbstinenceCravingDialogActionListener,
            AbstinenceCravingDialogParameterBundle>(serviceLocator) {
    /**
     * The view factory is obtained from the service locator through a delegate, like the facade's
     * collaborators.
     */
    override val dialogViewFactory by serviceLocator.get(AbstinenceCravingDialogViewFactory::class)

}

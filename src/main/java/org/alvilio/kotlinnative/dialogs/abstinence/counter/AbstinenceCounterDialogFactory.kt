/*
 * Supplies the abstinence counter view factory to the generic dialog factory. That factory is
 * parameterised with this dialog's listener and bundle types, so it builds and shows counter
 * dialogs.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.counter

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.AbstractDialogFactory
import org.alvilio.kotlinnative.di.servicelocator.get

class AbstinenceCounterDialogFactory(serviceLocator: ServiceLocator) :
    AbstractDialogFactory<AbstinenceCounterDialogViewFactory,
        AbstinenceCounterDialogActionListener,
        AbstinenceCounterDialogParameterBundle>(serviceLocator) {

    override val dialogViewFactory: AbstinenceCounterDialogViewFactory by serviceLocator.get()
}

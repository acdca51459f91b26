/*
 * Dialog factory for emergency contact dialogs. It inherits createDialogAndShow, which the facade
 * calls, from AbstractDialogFactory, and only supplies the dialogViewFactory that the base class
 * declares.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.AbstractDialogFactory

class EmergencyContactDialogFactory(serviceLocator: ServiceLocator)
    : AbstractDialogFactory<EmergencyContactDialogViewFactory, EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>(serviceLocator) {

    override val dialogViewFactory: EmergencyContactDialogViewFactory by serviceLocator.get(EmergencyContactDialogViewFactory::class)
}

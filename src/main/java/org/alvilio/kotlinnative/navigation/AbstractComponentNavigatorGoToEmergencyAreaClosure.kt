/*
 * Writes an optional emergency-area anchor into the navigation data it is invoked with, so this
 * closure can be passed wherever a function that fills navigation data is expected; a null anchor
 * leaves the data untouched.
 */
package org.alvilio.kotlinnative.navigation

import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter

internal class AbstractComponentNavigatorGoToEmergencyAreaClosure(private val anchor: EmergencyAreaPresenter.Anchor?) : (ComponentNavigationData) -> Unit {

    override fun invoke(componentNavigationData: ComponentNavigationData) {
        if (anchor != null) {
            // The enum is stored through a serializer built from the enum's simple class name, its
            // values and their names in matching order.
            componentNavigationData.putObject(
                "EXTRA_ANCHOR",
                anchor,
                CommonEnumSerializer(
                    EmergencyAreaPresenter.Anchor::class.simpleName!!,
                    EmergencyAreaPresenter.Anchor.values(),
                    EmergencyAreaPresenter.Anchor.values().map { it.name }.toTypedArray()
                )
            )
        }
    }
}

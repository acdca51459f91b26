/*
 * Binds the generic dialog view factory contract to the celebration listener and bundle types that
 * CelebrationDialogFactory uses.
 */
package org.alvilio.kotlinnative.dialogs.celebration

import org.alvilio.kotlinnative.dialogs.DialogViewFactory

interface CelebrationDialogViewFactory : DialogViewFactory<
        CelebrationDialogActionListener,
        CelebrationDialogParameterBundle,
        >

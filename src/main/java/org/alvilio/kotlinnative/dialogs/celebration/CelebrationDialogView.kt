/*
 * Binds the generic dialog view contract to the celebration listener and bundle types.
 */
package org.alvilio.kotlinnative.dialogs.celebration

import org.alvilio.kotlinnative.dialogs.DialogView

interface CelebrationDialogView : DialogView<
        CelebrationDialogActionListener,
        CelebrationDialogParameterBundle,
        >

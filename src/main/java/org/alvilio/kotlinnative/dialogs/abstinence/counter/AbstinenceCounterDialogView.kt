/*
 * Binds the generic dialog view to the counter dialog's listener and bundle types.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.counter

import org.alvilio.kotlinnative.dialogs.DialogView

interface AbstinenceCounterDialogView :
    DialogView<AbstinenceCounterDialogActionListener,
            AbstinenceCounterDialogParameterBundle>

/*
 * Extends the common dialog bundle with the counter dialog's body text and a flag for the
 * participant's first counter entry.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.counter

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

class AbstinenceCounterDialogParameterBundle(
        dialogId: String,
        canDismiss: Boolean,
        title: String,
        val text: String,
        val isFirstTime: Boolean
) : DialogParameterBundle(
        dialogId = dialogId,
        canDismiss = canDismiss,
        title = title
)

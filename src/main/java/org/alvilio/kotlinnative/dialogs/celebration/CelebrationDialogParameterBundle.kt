/*
 * Holds the data a celebration dialog is shown with. The id, dismiss flag and title go to the base
 * bundle, while the text, an optional avatar and an optional continue label stay here.
 */
package org.alvilio.kotlinnative.dialogs.celebration

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle
import org.alvilio.kotlinnative.model.Avatar

class CelebrationDialogParameterBundle(
    dialogId: String,
    canDismiss: Boolean,
    title: String,
    val text: String,
    val avatar: Avatar?,
    val continueButtonText: String? = null,
) : DialogParameterBundle(
        dialogId = dialogId,
        canDismiss = canDismiss,
        title = title,
    )

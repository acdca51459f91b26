package org.alvilio.kotlinnative.dialogs.alvilio

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

class AlvilioDialogParameterBundle(
        dialogId: String,
        canDismiss: Boolean,
        title: String,
        val text: String,
        val positiveButtonText: String?,
        val negativeButtonText: String?,
        val neutralButtonText: String?
) : DialogParameterBundle(dialogId, canDismiss, title)

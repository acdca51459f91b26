/*
 * Carries an Alvilio dialog's content on top of the base id, dismiss flag and title: body text
 * plus three button labels that default to null.
 */
package org.alvilio.kotlinnative.dialogs.alvilio

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

class AlvilioDialogParameterBundle(
        dialogId: String,
        canDismiss: Boolean,
        title: String,
        val text: String,
        val positiveButtonText: String? = null,
        val negativeButtonText: String? = null,
        val neutralButtonText: String? = null
) : DialogParameterBundle(dialogId, canDismiss, title)

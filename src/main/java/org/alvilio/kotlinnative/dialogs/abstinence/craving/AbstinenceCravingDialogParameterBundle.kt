/*
 * Adds body text and rating option labels to the base dialog parameters.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.craving

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

/**
 * The first three arguments pass unchanged to the superclass constructor.
 */
class AbstinenceCravingDialogParameterBundle(
    dialogId: String,
    canDismiss: Boolean,
    title: String,
    val text: String,
    val ratingOptions: List<String>
) : DialogParameterBundle(dialogId, canDismiss, title)

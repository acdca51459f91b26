/*
 * Base parameters for a dialog: its id, whether it may be dismissed, and an optional title.
 */
package org.alvilio.kotlinnative.dialogs

open class DialogParameterBundle(val dialogId: String, val canDismiss: Boolean, val title: String?)

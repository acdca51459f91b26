/*
 * Fixes the generic dialog view to the Alvilio listener and bundle types.
 */
package org.alvilio.kotlinnative.dialogs.alvilio

import org.alvilio.kotlinnative.dialogs.DialogView

interface AlvilioDialogView : DialogView<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

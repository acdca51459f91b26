/*
 * Fixes the generic view factory to the Alvilio listener and bundle types.
 */
package org.alvilio.kotlinnative.dialogs.alvilio

import org.alvilio.kotlinnative.dialogs.DialogViewFactory

interface AlvilioDialogViewFactory : DialogViewFactory<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

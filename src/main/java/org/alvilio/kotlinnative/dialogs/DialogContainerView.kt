/*
 * Outer dialog view that holds its dialog and can enable or disable its input fields.
 */
package org.alvilio.kotlinnative.dialogs

interface DialogContainerView {

    var dialog: Dialog<DialogActionListener, DialogParameterBundle>

    fun doInitialize()

    fun doSetInputFieldsEnabled(enabled: Boolean)

}

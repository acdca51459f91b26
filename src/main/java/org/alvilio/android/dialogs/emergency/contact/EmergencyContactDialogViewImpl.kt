/*
 * Provides an edit form for an emergency contact's name and phone number, prefilled from the
 * parameter bundle. The delete button is shown only in edit mode. A single shared TextWatcher
 * keeps the save button enabled only while both fields are non-blank. Save and delete first
 * disable every input through the dialog and then notify the action listener, so a disabled button
 * cannot send the same action twice.
 */
package org.alvilio.android.dialogs.emergency.contact

import android.content.Context
import android.text.Editable
import android.text.TextWatcher

import kotlinx.android.synthetic.main.content_emergency_contact.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.dialogs.AbstractDialogView
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogActionListener
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogParameterBundle
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogView

@EViewGroup(R.layout.content_emergency_contact)
open class EmergencyContactDialogViewImpl(context: Context)
    : AbstractDialogView<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>(context), EmergencyContactDialogView {

    override fun doInitialize() {
        nameEditText.setText(parameterBundle.name ?: "")
        // Moves the cursor to the end of the prefilled name; for "Ann", the selection is 3.
        nameEditText.setSelection(nameEditText.text.length)
        phoneEditText.setText(parameterBundle.phoneNumber ?: "")
        deleteButton.paint.run { isUnderlineText = true }
        deleteButton.visibility = if (parameterBundle.editMode) VISIBLE else GONE
        // One watcher instance serves both fields, and only afterTextChanged acts.
        object : TextWatcher{
            override fun afterTextChanged(s: Editable?) { enableOrDisableSaveButton() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.let{
            nameEditText.addTextChangedListener(it)
            phoneEditText.addTextChangedListener(it)
        }
        // Both setText calls ran before the watcher was attached, so the save state must be
        // evaluated once here for the prefilled values.
        enableOrDisableSaveButton()
    }

    /**
     * Passing true enables the save button without the blank check; that check runs again on the
     * next text change.
     */
    override fun doSetInputFieldsEnabled(enabled: Boolean) {
        nameEditText.isEnabled = enabled
        phoneEditText.isEnabled = enabled
        saveButton.isEnabled = enabled
        deleteButton.isEnabled = enabled
    }

    private fun enableOrDisableSaveButton() {
        // For example, name "Ann" with phone "  " gives false, because a whitespace-only phone
        // number counts as blank.
        saveButton.isEnabled = nameEditText.text.toString().isNotBlank() && phoneEditText.text.toString().isNotBlank()
    }

    @Click(R.id.saveButton)
    fun saveButtonClicked() {
        dialog.setInputFieldsEnabled(false)
        actionListener.onConfirmClicked(dialog,nameEditText.text.toString(),phoneEditText.text.toString())
    }

    @Click(R.id.deleteButton)
    fun deleteButtonClicked() {
        dialog.setInputFieldsEnabled(false)
        // Disabling the inputs first also blocks save while the listener handles the delete.
        actionListener.onDeleteClicked(dialog)
    }



}

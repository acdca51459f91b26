/*
 * Hosts the password change form as the PasswordChangeView of PasswordChangePresenter. Every edit
 * of the three password fields and every button click is reported to the presenter without the
 * text. The presenter then reads the values back through the three properties. It drives the
 * button and fields through the enable and clear methods, so all validation and submission logic
 * lives in the presenter.
 */
package org.alvilio.android.components.password.change

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import com.google.android.material.textfield.TextInputEditText

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.password.change.PasswordChangePresenter
import org.alvilio.kotlinnative.components.password.change.PasswordChangeView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

@EActivity(R.layout.components_passwordChange_activityLayout)
open class PasswordChangeActivity : AbstractPresenterActivity<PasswordChangeView, PasswordChangePresenter>(),
    PasswordChangeView {

    override fun createPresenter(): PasswordChangePresenter = PasswordChangePresenter(getServiceLocator(), this)


    @AfterViews
    override fun initializeViews() {
        findViewById<TextInputEditText>(R.id.currentPasswordEditText).addTextChangedListener(object :
            TextWatcher {
            // This fires for every change, including those made by clearPasswordInputFields, so
            // clearing the form also notifies the presenter.
            override fun afterTextChanged(s: Editable?) {
                presenter.onCurrentPasswordTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do here
            }
        })

        findViewById<TextInputEditText>(R.id.newPasswordEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onNewPasswordTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do here
            }
        })

        findViewById<TextInputEditText>(R.id.newPasswordRepeatEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onNewPasswordRepeatTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do here
            }
        })

        findViewById<Button>(R.id.changePasswordButton).setOnClickListener {
            presenter.onChangePasswordClicked()
        }
    }


    /**
     * Each property reads the field at the moment it is accessed; nothing is cached, so the
     * presenter always sees the current text.
     */
    override val currentPassword: String get() =
        findViewById<TextInputEditText>(R.id.currentPasswordEditText).text.toString()

    override val newPassword: String get() =
        findViewById<TextInputEditText>(R.id.newPasswordEditText).text.toString()

    override val newPasswordRepeat: String get() =
        findViewById<TextInputEditText>(R.id.newPasswordRepeatEditText).text.toString()

    @UiThread
    override fun setPasswordChangeButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.changePasswordButton).isEnabled = enabled
    }

    /**
     * The button is switched together with the fields, so re-enabling the form also enables the
     * button whatever its validation state was. The presenter must call
     * setPasswordChangeButtonEnabled afterwards if the input is still invalid.
     */
    override fun setInputFieldsEnabled(enabled: Boolean) {
        findViewById<TextInputEditText>(R.id.currentPasswordEditText).isEnabled = enabled
        findViewById<TextInputEditText>(R.id.newPasswordEditText).isEnabled = enabled
        findViewById<TextInputEditText>(R.id.newPasswordRepeatEditText).isEnabled = enabled
        findViewById<Button>(R.id.changePasswordButton).isEnabled = enabled
    }

    /**
     * Each clear triggers that field's afterTextChanged, so this one call produces three presenter
     * callbacks.
     */
    override fun clearPasswordInputFields() {
        findViewById<TextInputEditText>(R.id.currentPasswordEditText).text?.clear()
        findViewById<TextInputEditText>(R.id.newPasswordEditText).text?.clear()
        findViewById<TextInputEditText>(R.id.newPasswordRepeatEditText).text?.clear()
    }
}

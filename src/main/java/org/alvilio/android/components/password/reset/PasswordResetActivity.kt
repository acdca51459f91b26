/*
 * Hosts the password reset form as the PasswordResetView of PasswordResetPresenter. Email edits
 * and the reset button click are forwarded to the presenter. The presenter reads the address
 * through getEmailFromInputField and answers through the enable, clear and result methods. A
 * success hides the form, while an error keeps it visible for another attempt.
 */
package org.alvilio.android.components.password.reset

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.password.reset.PasswordResetPresenter
import org.alvilio.kotlinnative.components.password.reset.PasswordResetView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

@EActivity(R.layout.components_passwordReset_activityLayout)
open class PasswordResetActivity : AbstractPresenterActivity<PasswordResetView, PasswordResetPresenter>(),
    PasswordResetView {

    override fun createPresenter(): PasswordResetPresenter = PasswordResetPresenter(getServiceLocator(), this)

    @AfterViews
    override fun create() {
        // The base create runs first, before the listeners are attached.
        super.create()

        findViewById<TextInputEditText>(R.id.editTextEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Also fires when clearEmailInputField empties the field, so the presenter is told
                // about that change too.
                presenter.onEmailTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do here
            }
        })

        findViewById<Button>(R.id.buttonResetPassword).setOnClickListener {
            presenter.onPasswordResetClicked()
        }
    }


    /**
     * Reads the field at call time, so it returns whatever the user has typed so far.
     */
    override fun getEmailFromInputField(): String =
        findViewById<TextInputEditText>(R.id.editTextEmail).text.toString()

    @UiThread
    override fun setPasswordResetButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.buttonResetPassword).isEnabled = enabled
    }

    /**
     * Disables both the field and the button; enabling them again also enables the button whatever
     * the email's validity.
     */
    @UiThread
    override fun setInputFieldsEnabled(enabled: Boolean) {
        findViewById<TextInputEditText>(R.id.editTextEmail).isEnabled = enabled
        findViewById<Button>(R.id.buttonResetPassword).isEnabled = enabled
    }

    @UiThread
    override fun clearEmailInputField() {
        findViewById<TextInputEditText>(R.id.editTextEmail).text?.clear()
    }

    @UiThread
    override fun showSuccess() {
        findViewById<TextView>(R.id.resultSuccess).visibility = View.VISIBLE
        findViewById<TextView>(R.id.resultError).visibility = View.GONE
        findViewById<LinearLayout>(R.id.container).visibility = View.GONE
    }

    @UiThread
    override fun showError() {
        findViewById<TextView>(R.id.resultSuccess).visibility = View.GONE
        findViewById<TextView>(R.id.resultError).visibility = View.VISIBLE
    }
}

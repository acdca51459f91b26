/*
 * Collects a new password twice and acts as the view for a PasswordSetPresenter built from the
 * service locator. The navigation data is first normalised so that it carries a password-set
 * token, taken from the opened link or from the data passed in. Each edit of either field and each
 * button press only notifies the presenter. The presenter then pulls the current texts back
 * through the getter methods and drives enabling and clearing through the setters.
 */
package org.alvilio.android.components.password.set

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.password.set.PasswordSetPresenter
import org.alvilio.kotlinnative.components.password.set.PasswordSetView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.navigation.ComponentNavigationData

open class PasswordSetActivity : AbstractPresenterActivity<PasswordSetView, PasswordSetPresenter>(),
    PasswordSetView {

    override fun createPresenter(): PasswordSetPresenter {
        return PasswordSetPresenter(getServiceLocator(), this)
    }

    override fun processComponentNavigationData(componentNavigationData: ComponentNavigationData) {
        // The token is the last path segment of the opened link, else the one goToPasswordSet handed on
        val passwordSetToken = intent.data?.path?.split("/")?.last()
            ?: componentNavigationData.getString("EXTRA_PASSWORD_SET_TOKEN") ?: ""
        // Writing the token back means later readers of the navigation data find it under one key,
        // whatever its source.
        componentNavigationData.putString("EXTRA_PASSWORD_SET_TOKEN", passwordSetToken)
    }

    override fun create() {
        super.create()

        findViewById<TextInputEditText>(R.id.passwordField).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only this callback forwards, and it passes no text; the presenter reads both fields
            // itself, so it sees the finished edit.
            override fun afterTextChanged(s: Editable?) {
                presenter.onNewPasswordTextChanged()
            }
        })

        findViewById<TextInputEditText>(R.id.passwordRepeatField).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                presenter.onNewPasswordRepeatTextChanged()
            }
        })

        findViewById<Button>(R.id.setPasswordButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onSetPasswordClicked()
            }
        })
    }

    override fun getNewPasswordFromInputField(): String {
        return findViewById<TextInputEditText>(R.id.passwordField).text.toString()
    }

    override fun getNewPasswordRepeatFromInputField(): String {
        return findViewById<TextInputEditText>(R.id.passwordRepeatField).text.toString()
    }

    override fun setPasswordSetButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.setPasswordButton).isEnabled = enabled
    }

    /**
     * The button is toggled too, so re-enabling here turns it on even after an earlier
     * setPasswordSetButtonEnabled(false).
     */
    override fun setInputFieldsEnabled(enabled: Boolean) {
        findViewById<TextInputEditText>(R.id.passwordField).isEnabled = enabled
        findViewById<TextInputEditText>(R.id.passwordRepeatField).isEnabled = enabled
        findViewById<Button>(R.id.setPasswordButton).isEnabled = enabled
    }


    /**
     * Clearing a non-empty field fires the watchers registered in create, so the presenter
     * receives change callbacks.
     */
    override fun clearPasswordInputFields() {
        findViewById<TextInputEditText>(R.id.passwordField).text?.clear()
        findViewById<TextInputEditText>(R.id.passwordRepeatField).text?.clear()
    }
}

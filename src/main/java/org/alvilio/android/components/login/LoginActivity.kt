/*
 * Runs the login screen as the view half of a presenter pairing, with a LoginPresenter built from
 * the service locator and given this activity as its LoginView. Each text edit, checkbox toggle
 * and button click is forwarded to the presenter as a bare event with no values. The presenter
 * then reads the current email, password and checkbox states back through the getter properties,
 * which query the widgets on every access. It drives the screen through the setters: logo,
 * Markdown texts rendered by a lazily built Markwon, enabled states, clearing the password, and
 * error hints.
 */
package org.alvilio.android.components.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.noties.markwon.Markwon
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.markdown.MarkwonFactory
import org.alvilio.kotlinnative.components.login.LoginPresenter
import org.alvilio.kotlinnative.components.login.LoginView
import org.alvilio.kotlinnative.di.aware.serviceLocator

open class LoginActivity : AbstractPresenterActivity<LoginView, LoginPresenter>(), LoginView {

    /**
     * Lazy, so the factory lookup and the read of presenter happen when Markdown text is first
     * set, not while the activity object is being constructed.
     */
    private val markwon : Markwon by lazy {
        serviceLocator
            .getValue(MarkwonFactory::class)
            .createMarkwon(presenter)
    }

    /**
     * Passing this activity lets the presenter call back into the LoginView methods below.
     */
    override fun createPresenter() = LoginPresenter(serviceLocator, this)

    override fun initializeViews() {
        supportActionBar?.hide()
        // Setting the underline flag on the button's Paint draws its label underlined, so it looks
        // like a link.
        findViewById<Button>(R.id.buttonForgotPassword).paint.apply {
            this.isUnderlineText = true
        }

        findViewById<TextInputEditText>(R.id.editTextEmail)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                    // afterTextChanged runs once per finished edit; the presenter is only told
                    // that something changed and reads the value through emailFromInputField.
                    override fun afterTextChanged(s: Editable) {
                        presenter.onUsernameTextChanged()
                    }
                }
            )

        findViewById<TextInputEditText>(R.id.editTextPassword).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // This also fires when clearPasswordInputField empties the field, so the presenter
                // hears about that change too.
                override fun afterTextChanged(s: Editable) {
                    presenter.onPasswordTextChanged()
                }
            }
        )

        findViewById<CheckBox>(R.id.checkBoxDataPrivacy).setOnCheckedChangeListener(
            object : CompoundButton.OnCheckedChangeListener {
                // The isChecked argument is ignored; the presenter reads the state through
                // isDataPrivacyChecked.
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    presenter.onDataPrivacyPolicyToggled()
                }
            }
        )

        findViewById<CheckBox>(R.id.checkBoxInstructionsForUse).setOnCheckedChangeListener(
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    presenter.onInstructionsForUseToggled()
                }
            }
        )

        findViewById<Button>(R.id.buttonLogin).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                        presenter.onLoginClicked()
                }
            }
        )

        findViewById<Button>(R.id.buttonForgotPassword).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                        presenter.onPasswordResetClicked()
                }
            }
        )
    }

    /**
     * Picks which logo container to show from the appConfig flags; only the first branch uses
     * appName, and if no flag matches, no visibility is changed.
     */
    override fun setAppName(appName: String) {
        if (appConfig.isPhoenixApp || appConfig.isSweetDreamsApp || appConfig.isParkinsonRehaSportApp) {
            findViewById<LinearLayout>(R.id.textLogoContainer).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.textLogoAppName).apply {
                text = appName
            }
        } else if (appConfig.isSmartAssistEntzApp) {
            findViewById<LinearLayout>(R.id.saeLogoContainer).apply {
                visibility = View.VISIBLE
            }
        }
    }


    /**
     * LinkMovementMethod makes links inside the rendered Markdown respond to taps; without it they
     * show as plain text.
     */
    override fun setDataPrivacyPolicyText(text: String) {
        findViewById<TextView>(R.id.textViewDataPrivacy).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.textViewDataPrivacy).apply {
            setText(markwon.toMarkdown(text))
        }
    }

    override fun setInstructionsForUseText(text: String) {
        findViewById<TextView>(R.id.textViewInstructionsForUse).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.textViewInstructionsForUse).apply {
            setText(markwon.toMarkdown(text))
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden container takes no space in the layout.
     */
    override fun setInstructionsForUseVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.instructionsForUseContainer).apply {
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Read fresh from the widget on every access, so the presenter always sees the current text.
     */
    override val emailFromInputField: String
        get() {
            return findViewById<TextInputEditText>(R.id.editTextEmail).text.toString()
        }

    override val passwordFromInputField: String
        get() {
            return findViewById<TextInputEditText>(R.id.editTextPassword).text.toString()
        }

    override val isDataPrivacyChecked get() = findViewById<CheckBox>(R.id.checkBoxDataPrivacy).isChecked

    override val isInstructionsForUseChecked get() = findViewById<CheckBox>(R.id.checkBoxInstructionsForUse).isChecked

    /**
     * Locks or unlocks the listed inputs and buttons together.
     */
    override fun setInputFieldsEnabled(isEnabled: Boolean) {
        findViewById<TextInputEditText>(R.id.editTextEmail).apply { this.isEnabled = isEnabled }
        findViewById<TextInputEditText>(R.id.editTextPassword).apply { this.isEnabled = isEnabled }
        findViewById<CheckBox>(R.id.checkBoxDataPrivacy).apply { this.isEnabled = isEnabled }
        findViewById<Button>(R.id.buttonLogin).apply { this.isEnabled = isEnabled }
        findViewById<Button>(R.id.buttonForgotPassword).apply { this.isEnabled = isEnabled }
    }

    /**
     * Changes only the login button and leaves the other inputs as setInputFieldsEnabled last set
     * them.
     */
    override fun setLoginButtonEnabled(isEnabled: Boolean) {
        findViewById<Button>(R.id.buttonLogin).apply { this.isEnabled = isEnabled }
    }

    override fun clearPasswordInputField() {
        // The safe call skips clearing when the field's text is null.
        findViewById<TextInputEditText>(R.id.editTextPassword).text?.clear()
    }

    /**
     * Puts both layouts into the error state; the readable invalid-credentials message appears
     * under the password field only.
     */
    override fun showLoginErrorHint() {
        findViewById<TextInputLayout>(R.id.textInputLayoutEmail).error = " " // a single space marks the field as erroneous without a visible message
        findViewById<TextInputLayout>(R.id.textInputLayoutPassword).error = getString(R.string.login_error_invalid_credentials)
    }

}

/*
 * Shows the instructions for use as rendered Markdown, with an up arrow in the action bar. The
 * presenter gets the service locator and this activity as its view, then calls
 * setInstructionsText. That method renders the string with a Markwon instance that is built lazily
 * by the shared MarkwonFactory from the presenter.
 */
package org.alvilio.android.components.instructions

import android.text.method.LinkMovementMethod
import android.widget.TextView
import io.noties.markwon.Markwon
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.markdown.MarkwonFactory
import org.alvilio.kotlinnative.components.instructions.InstructionsForUsePresenter
import org.alvilio.kotlinnative.components.instructions.InstructionsForUseView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

open class InstructionsForUseActivity : AbstractPresenterActivity<InstructionsForUseView, InstructionsForUsePresenter>(), InstructionsForUseView {

    override fun createPresenter(): InstructionsForUsePresenter {
        return InstructionsForUsePresenter(getServiceLocator(), this)
    }

    private val markwon: Markwon by lazy {
        // Deferred by lazy, so the factory is looked up and presenter is read only on the first
        // call to setInstructionsText.
        getServiceLocator().getValue(MarkwonFactory::class).createMarkwon(presenter)
    }

    override fun create() {
        super.create()
        // The base setup runs first. The !! throws if the activity has no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun setInstructionsText(text: String) {
        // Makes links in the rendered Markdown respond to taps.
        findViewById<TextView>(R.id.textView).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.textView).text = markwon.toMarkdown(text)
    }

}

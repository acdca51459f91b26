/*
 * Shows the imprint as rendered Markdown. The presenter is built with the service locator and this
 * activity as its view, and it calls setImprintText. That method turns the string into styled text
 * with a lazily built Markwon instance and makes its links tappable.
 */
package org.alvilio.android.components.imprint

import android.text.method.LinkMovementMethod
import android.widget.TextView
import io.noties.markwon.Markwon
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.markdown.MarkwonFactory
import org.alvilio.kotlinnative.components.imprint.ImprintPresenter
import org.alvilio.kotlinnative.components.imprint.ImprintView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

open class ImprintActivity : AbstractPresenterActivity<ImprintView, ImprintPresenter>(), ImprintView {

    override fun createPresenter(): ImprintPresenter {
        return ImprintPresenter(getServiceLocator(), this)
    }

    /**
     * Built on first access, so presenter is read only when text is first set, not while the
     * activity is constructed.
     */
    private val markwon: Markwon by lazy {
        getServiceLocator().getValue(MarkwonFactory::class).createMarkwon(presenter)
    }

    override fun setImprintText(text: String) {
        // Without LinkMovementMethod, links in the rendered text would show but not respond to
        // taps.
        findViewById<TextView>(R.id.textView).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.textView).text = markwon.toMarkdown(text)
    }

}

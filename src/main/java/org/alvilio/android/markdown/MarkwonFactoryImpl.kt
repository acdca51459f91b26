/*
 * Builds a Markwon renderer for a presenter's view and installs a plugin whose link resolver asks
 * the app's MarkdownLinkResolver first. Links it does not handle fall back to Markwon's default
 * handling.
 */
package org.alvilio.android.markdown

import android.view.View
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.markdown.MarkdownLinkResolver
import org.alvilio.kotlinnative.di.servicelocator.get

internal class MarkwonFactoryImpl(serviceLocator: ServiceLocator) : MarkwonFactory {

    /**
     * Supplied by the service locator and shared by every Markwon this factory builds.
     */
    private val markdownLinkResolver: MarkdownLinkResolver by serviceLocator.get()

    /**
     * Each call builds a new instance on the presenter view's context, so link clicks are routed
     * with that presenter.
     */
    override fun createMarkwon(presenter: Presenter) = Markwon.builder(presenter.view.asContext())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    super.configureConfiguration(builder)
                    builder.linkResolver(object : LinkResolverDef() {
                        override fun resolve(view: View, link: String) {
                            // A false result means the app did not handle the link, so the default
                            // resolver gets it instead.
                            if (!markdownLinkResolver.resolveLink(presenter, link)) {
                                super.resolve(view, link)
                            }
                        }
                    })
                }
            })
            .build()
}

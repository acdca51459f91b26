/*
 * Declares handling a markdown link for a presenter and reporting whether it was handled.
 */
package org.alvilio.kotlinnative.markdown

import org.alvilio.kotlinnative.components.Presenter

interface MarkdownLinkResolver {
    fun resolveLink(presenter: Presenter, link: String): Boolean
}

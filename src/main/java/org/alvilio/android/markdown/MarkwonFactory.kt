/*
 * Builds a Markwon markdown renderer tied to one presenter.
 */
package org.alvilio.android.markdown

import io.noties.markwon.Markwon
import org.alvilio.kotlinnative.components.Presenter

interface MarkwonFactory {

    fun createMarkwon(presenter: Presenter): Markwon
}

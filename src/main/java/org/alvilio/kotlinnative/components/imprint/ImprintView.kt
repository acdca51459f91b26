/*
 * View contract that receives the resolved imprint text as one string.
 */
package org.alvilio.kotlinnative.components.imprint

import org.alvilio.kotlinnative.components.View

interface ImprintView : View {

    fun setImprintText(text: String)
}

/*
 * View contract that receives the resolved instructions-for-use text as one string.
 */
package org.alvilio.kotlinnative.components.instructions

import org.alvilio.kotlinnative.components.View

interface InstructionsForUseView : View {

    fun setInstructionsText(text: String)
}

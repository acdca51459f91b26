/*
 * Declares the view side of a component: the lifecycle steps Presenter mirrors, plus screenshot
 * toggling and finishing.
 */
package org.alvilio.kotlinnative.components

interface View {

    fun setTakingScreenshotsEnabled(screenshotEnabled: Boolean)

    fun finishComponent()

    fun create()
    fun show()
    fun hide()
    fun destroy()
}

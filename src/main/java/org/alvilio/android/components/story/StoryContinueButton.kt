/*
 * Footer view whose click, wired by AndroidAnnotations' @Click, forwards to the owning
 * StoryActivity. storyActivity must be set before the first click.
 */
package org.alvilio.android.components.story

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import org.androidannotations.annotations.Click

@SuppressLint("ViewConstructor")
open class StoryContinueButton(context: Context) : FrameLayout(context) {

    lateinit var storyActivity: StoryActivity

    @Click
    fun continueButtonClicked() {
        storyActivity.onContinueButtonClicked()
    }
}

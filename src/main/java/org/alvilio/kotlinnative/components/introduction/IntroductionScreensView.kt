/*
 * View contract given the complete ordered list of introduction pages in one initialize call.
 */
package org.alvilio.kotlinnative.components.introduction

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.IntroductionScreenContent

interface IntroductionScreensView : View {

    fun initialize(introductionScreenContents: List<IntroductionScreenContent>)
}

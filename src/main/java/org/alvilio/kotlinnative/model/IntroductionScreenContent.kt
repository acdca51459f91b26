/*
 * Introduction screen text and image key; buttonText defaults to null when omitted.
 */
package org.alvilio.kotlinnative.model

data class IntroductionScreenContent(
    var title: String,
    var text: String,
    val imageKey: String,
    var buttonText: String? = null
)

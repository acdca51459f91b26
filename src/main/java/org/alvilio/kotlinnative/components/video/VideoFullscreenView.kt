package org.alvilio.kotlinnative.components.video

import org.alvilio.kotlinnative.components.View

internal interface VideoFullscreenView : View

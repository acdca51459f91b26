/*
 * Marker view type for the fullscreen video screen; it declares nothing.
 */
package org.alvilio.kotlinnative.components.video

import org.alvilio.kotlinnative.components.View

interface VideoFullscreenView : View

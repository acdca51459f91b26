/*
 * Fixes the resolver contract so lookups return a nullable Int.
 */
package org.alvilio.kotlinnative.media.video

interface VideoResolver : BaseVideoResolver<Int?> {
}

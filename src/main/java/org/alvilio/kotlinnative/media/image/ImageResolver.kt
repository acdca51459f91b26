/*
 * Maps a string key to an Int image reference, or null for unknown keys.
 */
package org.alvilio.kotlinnative.media.image

interface ImageResolver {

    fun getImage(key: String): Int?
}

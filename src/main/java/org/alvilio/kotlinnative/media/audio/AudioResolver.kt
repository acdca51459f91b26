/*
 * Maps a string key to an Int audio reference, or null for unknown keys.
 */
package org.alvilio.kotlinnative.media.audio

interface AudioResolver {

    fun getAudio(key: String): Int?
}

/*
 * Turns audio keys into raw resource ids, with one fixed key mapped straight to the bundled gong
 * sound.
 */
package org.alvilio.android.media.audio

import org.alvilio.android.R
import org.alvilio.android.media.MediaFileResolver
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.media.audio.AudioResolver

internal class AudioResolverImpl(serviceLocator: ServiceLocator) : MediaFileResolver(serviceLocator), AudioResolver {

    override fun getAudio(key: String): Int? {
        // Any other key goes to the shared name lookup with prefix "audio" and type "raw".
        return when (key) {
            "custom_uuid_contentblock_00000000040" -> R.raw.gong
            else -> getMediaFile(key, "audio", "raw")
        }
    }
}

/*
 * Turns a video key into a raw resource id: one fixed key maps directly to a bundled resource, and
 * every other key goes to the inherited media-file lookup, which may return null.
 */
package org.alvilio.android.media.video

import org.alvilio.android.R
import org.alvilio.android.media.MediaFileResolver
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.media.video.VideoResolver

class VideoResolverImpl(serviceLocator: ServiceLocator) : MediaFileResolver(serviceLocator), VideoResolver {
    override fun getVideo(key: String): Int? = when (key) {
        "custom_uuid_contentblock_00000000060" -> R.raw.sae_test
        else ->
            getMediaFile(key, "video", "raw")
    }
}

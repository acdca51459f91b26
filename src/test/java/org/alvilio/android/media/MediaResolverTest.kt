/*
 * Checks that the image, audio and video resolvers from the test's service locator turn keys into
 * the app's own resource ids. A key the app ships itself maps straight to its drawable or raw
 * resource. A content uuid, an unknown name or an empty key gives null instead of a resource.
 */
package org.alvilio.android.media

import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.kotlinnative.media.audio.AudioResolver
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.media.video.VideoResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaResolverTest : AppTest() {

    /**
     * These are getters, so each use asks the service locator again instead of keeping one
     * resolver for the whole test.
     */
    private val images get() = serviceLocator.getValue(ImageResolver::class)
    private val audios get() = serviceLocator.getValue(AudioResolver::class)
    private val videos get() = serviceLocator.getValue(VideoResolver::class)

    @Test
    fun theAppsOwnMediaAreFoundByKey() {
        assertEquals(R.drawable.avatar_ben_circle, images.getImage("AVATAR_BEN_CIRCLE"))
        // Besides plain resource names, custom_uuid_ keys are matched to resources of the app too.
        assertEquals(R.drawable.avatar_monica_circle, images.getImage("custom_uuid_stimulus_000000000000010"))
        assertEquals(R.drawable.task_image_entspannen_01, images.getImage("task_image_entspannen_01"))
        assertEquals(R.raw.gong, audios.getAudio("custom_uuid_contentblock_00000000040"))
        assertEquals(R.raw.sae_test, videos.getVideo("custom_uuid_contentblock_00000000060"))
    }

    @Test
    fun contentMediaAreLookedUpByNameAndAKeyWithNoResourceGivesNoMedia() {
        // a content key (a uuid) names image_<uuid>, audio_<uuid>, video_<uuid>: none of these is in the app
        val key = "60000000-0000-4000-8000-000000000004"
        assertNull(images.getImage(key))
        assertNull(audios.getAudio(key))
        assertNull(videos.getVideo(key))
        // a key that is neither the app's own nor a uuid
        assertNull(images.getImage("NO_SUCH_IMAGE"))
        assertNull(videos.getVideo(""))
    }
}

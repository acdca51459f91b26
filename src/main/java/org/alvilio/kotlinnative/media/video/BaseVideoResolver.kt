/*
 * Generic contract that maps a string key to a resolved video value.
 */
package org.alvilio.kotlinnative.media.video

interface BaseVideoResolver<ReturnType> {

    fun getVideo(key: String): ReturnType
}

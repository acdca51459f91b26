/*
 * Turns a media key into an Android resource id by building a resource name from a prefix and the
 * key, then looking it up by name and type in the app package. Subclasses supply the prefix and
 * type and put their fixed key mappings in front of this lookup.
 */
package org.alvilio.android.media

import android.content.Context
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class MediaFileResolver(serviceLocator: ServiceLocator) {

    protected val context: Context by serviceLocator.get()
    protected val logger: Logger by serviceLocator.getLogger(this)

    fun getMediaFile(key: String, mediaPrefix: String, resourceType: String): Int? {
        // Only 36-character keys are looked up, and their hyphens become underscores. With prefix
        // "image", each hyphen in the key becomes "_" after "image_".
        return if (key.length == 36) {
            // getIdentifier gives 0 for a name with no resource
            context.resources.getIdentifier("${mediaPrefix}_${key.replace('-', '_')}", resourceType, context.packageName).takeIf { it != 0 }
        } else {
            // Keys of any other length are logged as not found and give null.
            logger.e("$mediaPrefix key '$key' not found")
            null
        }
    }
}

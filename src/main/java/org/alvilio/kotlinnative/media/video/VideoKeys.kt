/*
 * Declares a singleton object with no members, fields or behavior.
 */
package org.alvilio.kotlinnative.media.video

object VideoKeys {
}

/*
 * Platform contract for app-level actions and facts: opening a link with optional success and
 * failure callbacks, closing the app, the variant name, the day-start time and device details.
 */
package org.alvilio.kotlinnative.util.application

import org.alvilio.kotlinnative.components.View

interface ApplicationUtil {
    fun openLink(view: View, path: String, success: (() -> Unit)? = null, failure: (() -> Unit)? = null)

    fun closeApplication(view: View)

    fun getBuildVariantName(): String

    fun getStartOfAlvilioDayHours(): Int

    fun getStartOfAlvilioDayMinutes(): Int

    fun getOperatingSystemVersion(): String

    fun getDeviceModel(): String
}

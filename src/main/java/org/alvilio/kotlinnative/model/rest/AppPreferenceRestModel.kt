/*
 * Carries one preference as a serializable key and nullable value, copied field by field from an
 * AppPreference.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.AppPreference

@Serializable
data class AppPreferenceRestModel(val key: String, val value: String?) {
    constructor(appPreference: AppPreference) : this(appPreference.key, appPreference.value)
}

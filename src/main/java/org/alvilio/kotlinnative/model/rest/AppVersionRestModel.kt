/*
 * Serializable holder of three integer version fields, with no checks on how they relate.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionRestModel(
        val versionCurrent: Int,
        val versionUpdateSuggested: Int,
        val versionUpdateEnforced: Int
)

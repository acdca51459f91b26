/*
 * Groups competences under a named category, serialized with kotlinx.serialization.
 */
package org.alvilio.kotlinnative.model.rest.content

import kotlinx.serialization.Serializable

@Serializable
data class ContentCategoryRestModel(
    val uuid: String,
    val name: String,
    val competences: List<CompetenceRestModel>
) {
    /**
     * Empty anchor for companion extensions.
     */
    companion object;
}

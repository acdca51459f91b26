/*
 * Serializable record of one stimulus, with the Boolean stored under the serial name positive;
 * image, text and the three grouping fields may be null.
 */
package org.alvilio.kotlinnative.model.database.content.task

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Stimulus(
    val uuid: String,
    val name: String,
    val imageKey: String?,
    val text: String?,
    @SerialName("positive")
    val isPositive: Boolean,
    val fixedOrderGroup: Int?,
    val fixedOrderGroupIndex: Int?,
    val matchingGroup: Int?
) {

}

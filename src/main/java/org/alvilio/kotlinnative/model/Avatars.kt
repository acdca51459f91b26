/*
 * Registry of six built-in avatars, each found by its name constant through a single lookup.
 */
package org.alvilio.kotlinnative.model

object Avatars {

    const val AVATAR_TOM = "AVATAR_TOM"
    const val AVATAR_CHARLES = "AVATAR_CHARLES"
    const val AVATAR_BEN = "AVATAR_BEN"
    const val AVATAR_MONICA = "AVATAR_MONICA"
    const val AVATAR_ERICA = "AVATAR_ERICA"
    const val AVATAR_RITA = "AVATAR_RITA"

    /**
     * Each entry uses its constant as both name and base image key, then appends _CIRCLE or
     * _CELEBRATION for the variants, e.g. AVATAR_TOM_CIRCLE.
     */
    val AVATARS = listOf(
        Avatar(AVATAR_CHARLES, AVATAR_CHARLES, "${AVATAR_CHARLES}_CIRCLE", "${AVATAR_CHARLES}_CELEBRATION"),
        Avatar(AVATAR_RITA, AVATAR_RITA, "${AVATAR_RITA}_CIRCLE", "${AVATAR_RITA}_CELEBRATION"),
        Avatar(AVATAR_ERICA, AVATAR_ERICA, "${AVATAR_ERICA}_CIRCLE", "${AVATAR_ERICA}_CELEBRATION"),
        Avatar(AVATAR_BEN, AVATAR_BEN, "${AVATAR_BEN}_CIRCLE", "${AVATAR_BEN}_CELEBRATION"),
        Avatar(AVATAR_TOM, AVATAR_TOM, "${AVATAR_TOM}_CIRCLE", "${AVATAR_TOM}_CELEBRATION"),
        Avatar(AVATAR_MONICA, AVATAR_MONICA, "${AVATAR_MONICA}_CIRCLE", "${AVATAR_MONICA}_CELEBRATION")
    )

    /**
     * Linear scan by name that throws NoSuchElementException when no avatar matches.
     */
    fun get(avatarName: String) = AVATARS.first { it.name == avatarName }
}

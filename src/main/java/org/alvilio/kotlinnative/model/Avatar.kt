/*
 * Mutable avatar record holding its name and its plain, circle and celebration image keys.
 */
package org.alvilio.kotlinnative.model

data class Avatar(var name: String, var imageKey: String, var imageCircleKey: String, var imageCelebrationKey: String)

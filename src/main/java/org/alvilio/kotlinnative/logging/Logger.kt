/*
 * Serves as the logger type that the factories return, adding nothing to BaseLogger.
 */
package org.alvilio.kotlinnative.logging

@Suppress("unused")
interface Logger : BaseLogger

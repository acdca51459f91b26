/*
 * Fixed operating system name that AbstractAppConfig's platform flags compare against.
 */
@file:JvmName("AppConfigKt")

package org.alvilio.kotlinnative.config

val OPERATING_SYSTEM_NAME: String = "android"

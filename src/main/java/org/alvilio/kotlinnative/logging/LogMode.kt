/*
 * Lists the five levels that doLog receives, declared from least to most severe.
 */
package org.alvilio.kotlinnative.logging

enum class LogMode {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}

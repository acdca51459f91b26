/*
 * Re-exports the standard JVM throws annotation from this package.
 */
package org.alvilio.kotlinnative.exceptions

/**
 * Annotated functions then list checked exceptions in their JVM signatures.
 */
typealias Throws = kotlin.jvm.Throws

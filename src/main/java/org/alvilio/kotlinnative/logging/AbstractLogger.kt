/*
 * Passes the tag straight to BaseAbstractLogger and adds no behavior of its own.
 */
package org.alvilio.kotlinnative.logging

abstract class AbstractLogger(tag: String) : BaseAbstractLogger(tag)

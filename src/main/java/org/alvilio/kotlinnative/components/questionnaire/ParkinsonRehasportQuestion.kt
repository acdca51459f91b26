/*
 * Holds one question text and its ordered list of answer texts.
 */
package org.alvilio.kotlinnative.components.questionnaire

data class ParkinsonRehasportQuestion (val question: String, val answers: List<String>)

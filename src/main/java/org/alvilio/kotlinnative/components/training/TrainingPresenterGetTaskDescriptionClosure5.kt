package org.alvilio.kotlinnative.components.training

/**
 * Function that ensures that the sentence ends with a punctuation mark, appending a dot if it has none
 */
internal object TrainingPresenterGetTaskDescriptionClosure5 : (String) -> String {
    override fun invoke(sentence: String): String {
        if (sentence.endsWith(".") || sentence.endsWith("!") || sentence.endsWith("?")) {
            return sentence
        }

        return "$sentence."
    }
}

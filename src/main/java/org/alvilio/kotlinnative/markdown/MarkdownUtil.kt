package org.alvilio.kotlinnative.markdown

/**
 * This interface provide util functions for markdown formatted texts.
 */
interface MarkdownUtil {

    /**
     * This function removes all markdown format indicators from the passed [text].
     *
     * @param text text with markdown format
     *
     * @return text without markdown format
     */
    fun removeMarkdownFormat(text: String): String
}

/*
 * Strips markdown by successive regex replacements: emphasis, strikethrough and code markers
 * first, then blank lines, line-start markers, and finally link and image brackets.
 */
package org.alvilio.kotlinnative.markdown

class MarkdownUtilImpl() : MarkdownUtil {

    override fun removeMarkdownFormat(text: String): String {
        var noMarkdownText = text.replace("""\*\*""".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("__".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("""\*""".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("~~".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("`".toRegex(), "")
        // Because \s also matches newlines, any run of blank lines collapses to a single newline.
        noMarkdownText = noMarkdownText.replace(
            """\n\s*\n""".toRegex(RegexOption.MULTILINE), "\n"
        )
        // At each line start, removes up to three spaces plus a heading, quote, bullet or
        // numbered-list marker and the whitespace after it.
        noMarkdownText = noMarkdownText.replace("""^\s{0,3}(#{1,6}|>|[-+]|\d+\.)\s+""".toRegex(RegexOption.MULTILINE), "")
        // Removes "[" or "![" and the "](url)" part while keeping the link text, so "[a](b)"
        // becomes "a".
        return noMarkdownText.replace("""!?\[|]\([^)]*\)""".toRegex(), "")
    }
}

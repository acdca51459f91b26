package org.alvilio.kotlinnative.markdown

class MarkdownUtilImpl() : MarkdownUtil {

    override fun removeMarkdownFormat(text: String): String {
        var noMarkdownText = text.replace("".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("".toRegex(), "")
        noMarkdownText = noMarkdownText.replace("".toRegex(), "")
        noMarkdownText = noMarkdownText.replace(
            "".toRegex(RegexOption.MULTILINE), "\n"
        )
        noMarkdownText = noMarkdownText.replace("".toRegex(RegexOption.MULTILINE), "")
        return noMarkdownText.replace("".toRegex(), "")
    }
}

package org.galvotec.gshockGoogleSync.utils

/** Text helpers for labels. */
class Utils {
    companion object {
        /** [text] cut to [maxLength] characters. */
        fun shortenString(text: String, maxLength: Int): String = if (text.length <= maxLength) text else text.take(maxLength)

        /** [text] broken into lines of at most [lineLength] characters, at spaces where it can. */
        fun wrapString(text: String, lineLength: Int): String {
            val lines = mutableListOf<String>()
            var line = ""
            for (word in text.split(" ")) {
                line = when {
                    line.isEmpty() -> word
                    line.length + 1 + word.length <= lineLength -> "$line $word"
                    else -> { lines += line; word }
                }
            }
            if (line.isNotEmpty()) lines += line
            return lines.joinToString("\n")
        }

        /** [text] on lines of at most [lineLength] characters, or [short] when a word is longer than a line. */
        fun shortenStringNewLine(text: String, lineLength: Int, short: String): String =
            wrapString(text, lineLength).takeIf { it.lines().all { line -> line.length <= lineLength } } ?: short
    }
}

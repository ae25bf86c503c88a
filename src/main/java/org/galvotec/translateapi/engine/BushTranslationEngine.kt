/*
 * Translates text into a locale's language with the Translator client, detecting the source
 * language and returning the input text when translation does not succeed.
 */
package org.galvotec.translateapi.engine

import java.util.Locale

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

import me.bush.translator.Language
import me.bush.translator.Translator

class BushTranslationEngine : ITranslationEngine {
    private val translator = Translator()

    override fun translate(
        text: String,
        target: Locale
    ): String {
        return runBlocking {
            // A timeout after 3000 ms, a failed request or a missing translated text all give
            // null, so the elvis returns the original text.
            withTimeoutOrNull(3000) {
                translator.translateCatching(
                    text,
                    Language(remapObsoleteCodes(target.language)),
                    Language.AUTO
                )
                    .getOrNull()
                    ?.translatedText
            }
        } ?: text
    }

    // Replaces legacy language codes (as returned by Locale) with the codes the translator expects.
    private fun remapObsoleteCodes(languageCode: String): String {
        // For example, code "iw" becomes "he", while an unlisted code such as "fr" passes through
        // unchanged.
        return mapOf(
            "in" to "id",
            "iw" to "he",
            "ji" to "yi",
            "sh" to "sr",
            "nb" to "no"
        ).getOrDefault(languageCode, languageCode)
    }
}

package org.galvotec.gshockGoogleSync.utils

import java.util.Locale

import org.galvotec.translateapi.engine.ITranslationEngine

class UppercaseTranslationEngine : ITranslationEngine {
    /**
     * Ignores target; Locale.ROOT keeps uppercasing identical on every device locale, including
     * Turkish.
     */
    override fun translate(text: String, target: Locale): String {
        // Convert text to uppercase synchronously
        return text.uppercase(Locale.ROOT)
    }

    /**
     * Never suspends.
     */
    override suspend fun translateAsync(text: String, target: Locale): String {
        // Wrap sync logic in async
        return text.uppercase(Locale.ROOT)
    }
}

/*
 * STAND-IN: a small replacement for the `me.bush.translator` library, which no registry reachable here
 * serves. It has only the members that BushTranslationEngine and unnamed/CyrillicTransliteration.java
 * use. It reaches no network: the online translation service it stands for cannot be had here, so
 * every translation fails as it does offline, and the engine keeps the original text.
 */
package me.bush.translator

import java.io.IOException

/** A language by its code ("de", "he"); [AUTO] lets the service detect the source language. */
class Language(val code: String) {
    companion object {
        val AUTO = Language("auto")

        // The Cyrillic languages that unnamed/CyrillicTransliteration.java keys its tables by.
        @JvmField val RUSSIAN = Language("ru")
        @JvmField val BULGARIAN = Language("bg")
        @JvmField val MACEDONIAN = Language("mk")
        @JvmField val SERBIAN = Language("sr")
        @JvmField val MONGOLIAN = Language("mn")
        @JvmField val KAZAKH = Language("kk")
        @JvmField val UKRAINIAN = Language("uk")
    }
}

/** A finished translation. */
class Translation(val translatedText: String)

/** The translation service's client. */
class Translator {
    /** Translates [text] from [source] into [target]; the failure as a Result instead of an exception. */
    suspend fun translateCatching(text: String, target: Language, source: Language): Result<Translation> =
        Result.failure(IOException("no network here: the translation service for '${target.code}' cannot be reached"))
}

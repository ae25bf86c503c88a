package org.galvotec.translateapi.engine

import java.util.Locale

interface ITranslationEngine {
    /**
     * Never returns null; BushTranslationEngine returns the input text on failure or timeout.
     */
    fun translate(text: String, target: Locale): String

    /** The same from a coroutine; by default it calls [translate]. */
    suspend fun translateAsync(text: String, target: Locale): String = translate(text, target)
}

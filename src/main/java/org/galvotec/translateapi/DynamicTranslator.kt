package org.galvotec.translateapi

import java.util.Locale
import org.galvotec.translateapi.engine.BushTranslationEngine
import org.galvotec.translateapi.engine.ITranslationEngine

/** Translates the UI text at run time into the user's language with its [engine]. */
class DynamicTranslator(private val engine: ITranslationEngine = BushTranslationEngine()) {
    fun translate(text: String, target: Locale): String = engine.translate(text, target)
}

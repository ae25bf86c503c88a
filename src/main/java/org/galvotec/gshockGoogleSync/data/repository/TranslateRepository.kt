package org.galvotec.gshockGoogleSync.data.repository

import javax.inject.Inject
import org.galvotec.translateapi.DynamicTranslator

/** UI text through the translator (filled in with the translator). */
class TranslateRepository @Inject constructor(private val api: DynamicTranslator)

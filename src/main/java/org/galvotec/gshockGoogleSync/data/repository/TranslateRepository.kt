package org.galvotec.gshockGoogleSync.data.repository

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject
import org.galvotec.translateapi.DynamicTranslator

/** The app's text through the translator, in the language of the context's configuration. */
class TranslateRepository @Inject constructor(private val api: DynamicTranslator) {
    fun stringResource(context: Context, @StringRes id: Int): String =
        api.translate(context.getString(id), context.resources.configuration.locales[0])
}

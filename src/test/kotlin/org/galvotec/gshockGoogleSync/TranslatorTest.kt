/*
 * Checks that `TranslateRepository.stringResource` returns a string resource run through the
 * `DynamicTranslator`'s engine. With the uppercase engine, the German "health" string comes back
 * uppercased. With the translator's default engine, the text comes back unchanged because the
 * translation service cannot be reached.
 */
package org.galvotec.gshockGoogleSync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository
import org.galvotec.gshockGoogleSync.utils.UppercaseTranslationEngine
import org.galvotec.translateapi.DynamicTranslator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The "de" qualifier loads German resources, so a translation is actually attempted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class TranslatorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun stringResourceIsTheEnginesTranslationAndAFailedTranslationKeepsTheText() {
        // The resource read directly, as the baseline for both assertions.
        val health = context.getString(R.string.health)
        assertEquals(health.uppercase(), TranslateRepository(DynamicTranslator(UppercaseTranslationEngine())).stringResource(context, R.string.health))
        // The app's own engine: the translation service cannot be reached, so the text stays.
        assertEquals(health, TranslateRepository(DynamicTranslator()).stringResource(context, R.string.health))
    }
}

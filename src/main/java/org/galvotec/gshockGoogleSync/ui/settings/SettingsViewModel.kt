package org.galvotec.gshockGoogleSync.ui.settings

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager
import org.galvotec.gshockapi.model.Settings
import timber.log.Timber

/** The Settings tab: the watch's settings as items, edited, auto-configured and sent to the watch. */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    val api: GShockRepository,
    private val watchFeatureManager: IWatchFeatureManager,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {
    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state

    /** The watch's settings as last read; the items are put into them when they are sent. */
    private var settings = Settings()

    /** Whether the watch's settings have been read. */
    private var loaded = false

    /** Reads the watch's settings and shows them, through their JSON form. */
    fun load() = viewModelScope.launch {
        runCatching { api.getSettings() }
            .onSuccess {
                settings = it
                loaded = true
                val json = Gson().toJson(Gson().toJsonTree(it).asJsonObject)
                updateSettingsAndMap(fromJson(json))
            }
            .onFailure { if (it is CancellationException) throw it; Timber.w(it, "settings not read") }
    }

    /** The items of the library's settings as Gson writes them. */
    fun fromJson(json: String): ArrayList<SettingItem> {
        val fields = JsonParser.parseString(json).asJsonObject
        val duration = if (fields["lightDuration"].asString == "long") LightDuration.FOUR_SECONDS else LightDuration.TWO_SECONDS
        return arrayListOf(
            LocaleSettings(fields["timeFormat"].asString, fields["dateFormat"].asString, fields["language"].asString),
            ToneSettings(fields["buttonTone"].asBoolean),
            IlluminationSettings(fields["autoLight"].asBoolean, duration),
            PowerSavingMode(fields["powerSavingMode"].asBoolean),
            FontSettings(FontChoice.valueOf(fields["font"].asString.uppercase())),
        )
    }

    fun updateSettingsAndMap(items: List<SettingItem>) {
        _state.value = SettingsState(items, items.associateBy { it.javaClass })
    }

    /** A control changed [item]: it takes the place of the item of its kind. */
    fun updateSetting(item: SettingItem) =
        updateSettingsAndMap(state.value.items.map { if (it.javaClass == item.javaClass) item else it })

    /**
     * The shown items with the locale's from the phone's: its 12- or 24-hour clock, its order
     * of month and day, and its language where the watch has it.
     */
    fun getSmartDefaults(): ArrayList<SettingItem> {
        val locale = appContext.resources.configuration.locales[0]
        val pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, locale)
        val language = locale.getDisplayLanguage(Locale.ENGLISH)
        val defaults = LocaleSettings(
            timeFormat = if (DateFormat.is24HourFormat(appContext)) "24h" else "12h",
            dateFormat = if (pattern.indexOf('d') < pattern.indexOf('M')) "DD:MM" else "MM:DD",
            language = if (language in Settings.LANGUAGES) language else Settings.LANGUAGES[0],
        )
        return ArrayList(state.value.items.map { if (it is LocaleSettings) defaults else it })
    }

    /** Auto-configure: the smart defaults, sent to the watch. */
    fun setSmartDefaults() {
        updateSettingsAndMap(getSmartDefaults())
        sendToWatch()
    }

    /** Each item is handled, then the settings go to the watch. */
    fun sendToWatch() {
        if (!loaded) return
        state.value.items.forEach(::handle)
        api.setSettings(settings.copy())
    }

    /** Puts [item]'s value into the settings that go to the watch. */
    fun handle(item: SettingItem) {
        when (item) {
            is LocaleSettings -> settings.apply {
                timeFormat = item.timeFormat
                dateFormat = item.dateFormat
                language = item.language
            }
            is ToneSettings -> settings.buttonTone = item.sound
            is IlluminationSettings -> settings.apply {
                autoLight = item.autoLight
                lightDuration = if (item.duration == LightDuration.FOUR_SECONDS) "long" else "short"
            }
            is PowerSavingMode -> settings.powerSavingMode = item.on
            is FontSettings -> settings.font = if (item.font == FontChoice.CLASSIC) "Classic" else "Standard"
        }
    }
}

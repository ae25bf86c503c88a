/*
 * Picks a Material 3 colour scheme from the API level and the dark-mode flag, then wraps the app's
 * content in MaterialTheme with it. On API 31 and above the colours come from the system's dynamic
 * schemes. Below that, the fixed light and dark schemes built here from the Color.kt constants are
 * used.
 */
package org.galvotec.gshockGoogleSync.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Fixed light scheme for devices below API 31; any colour role not set here keeps Material 3's
 * default light value.
 */
private val LightColors = lightColorScheme(
    primary = PrimaryLight, onPrimary = OnPrimaryLight, primaryContainer = PrimaryContainerLight,
    onPrimaryContainer = OnPrimaryContainerLight, secondary = SecondaryLight, onSecondary = OnSecondaryLight,
    secondaryContainer = SecondaryContainerLight, onSecondaryContainer = OnSecondaryContainerLight,
    tertiary = TertiaryLight, onTertiary = OnTertiaryLight, tertiaryContainer = TertiaryContainerLight,
    onTertiaryContainer = OnTertiaryContainerLight, error = ErrorLight, onError = OnErrorLight,
    errorContainer = ErrorContainerLight, onErrorContainer = OnErrorContainerLight, background = BackgroundLight,
    onBackground = OnBackgroundLight, surface = SurfaceLight, onSurface = OnSurfaceLight,
    surfaceVariant = SurfaceVariantLight, onSurfaceVariant = OnSurfaceVariantLight, outline = OutlineLight,
)

/**
 * Dark counterpart, used below API 31 when darkTheme is true.
 */
private val DarkColors = darkColorScheme(
    primary = PrimaryDark, onPrimary = OnPrimaryDark, primaryContainer = PrimaryContainerDark,
    onPrimaryContainer = OnPrimaryContainerDark, secondary = SecondaryDark, onSecondary = OnSecondaryDark,
    secondaryContainer = SecondaryContainerDark, onSecondaryContainer = OnSecondaryContainerDark,
    tertiary = TertiaryDark, onTertiary = OnTertiaryDark, tertiaryContainer = TertiaryContainerDark,
    onTertiaryContainer = OnTertiaryContainerDark, error = ErrorDark, onError = OnErrorDark,
    errorContainer = ErrorContainerDark, onErrorContainer = OnErrorContainerDark, background = BackgroundDark,
    onBackground = OnBackgroundDark, surface = SurfaceDark, onSurface = OnSurfaceDark,
    surfaceVariant = SurfaceVariantDark, onSurfaceVariant = OnSurfaceVariantDark, outline = OutlineDark,
)

/** The app's theme: the system's dynamic colours from API 31, else the colours of Color.kt; Shape.kt's shapes. */
@Composable
fun GShockSmartSyncTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The dynamic schemes read the system's colours through this Context.
    val context = LocalContext.current
    // The API check comes first, so on API 31 and above darkTheme only chooses between the two
    // dynamic schemes and the fixed ones are never used; for example, API 30 with darkTheme true
    // falls through to DarkColors.
    val colors = when {
        Build.VERSION.SDK_INT >= 31 -> if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> DarkColors
        else -> LightColors
    }
    MaterialTheme(colorScheme = colors, shapes = Shapes, content = content)
}

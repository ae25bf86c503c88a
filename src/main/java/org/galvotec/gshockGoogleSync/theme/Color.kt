package org.galvotec.gshockGoogleSync.theme

import androidx.compose.ui.graphics.Color

// Dark mode color scheme
val PrimaryDark = Color(0xFFD0BCFF)          // Light purple
/**
 * Values are 0xAARRGGBB, so the leading FF keeps every color fully opaque. Each On* color is for
 * content drawn over its namesake, so retune both sides of a pair together to keep contrast.
 */
val OnPrimaryDark = Color(0xFF381E72)       // Dark purple
val PrimaryContainerDark = Color(0xFF4F378B) // Dark purple
val OnPrimaryContainerDark = Color(0xFFEADDFF) // Light purple
val SecondaryDark = Color(0xFF66FFF9)        // Teal/cyan
val OnSecondaryDark = Color(0xFF003734)     // Dark teal
val SecondaryContainerDark = Color(0xFF00504D) // Dark teal
val OnSecondaryContainerDark = Color(0xFFCEF9F3) // Pale teal
val TertiaryDark = Color(0xFFFFB0C9)         // Pink
val OnTertiaryDark = Color(0xFF650031)      // Dark pink
val TertiaryContainerDark = Color(0xFF8E0045) // Dark pink
val OnTertiaryContainerDark = Color(0xFFFFD8E4) // Light pink
val ErrorDark = Color(0xFFF2B8B5)            // Light red
val OnErrorDark = Color(0xFF601410)         // Dark red
val ErrorContainerDark = Color(0xFF8C1D18)   // Dark red
val OnErrorContainerDark = Color(0xFFF9DEDC) // Light red
/**
 * Background and Surface share one value, as do their On colors, so changing one alone makes them
 * differ.
 */
val BackgroundDark = Color(0xFF1B1B1F)       // Near black
val OnBackgroundDark = Color(0xFFE4E1E6)    // Off-white
val SurfaceDark = Color(0xFF1B1B1F)         // Near black
val OnSurfaceDark = Color(0xFFE4E1E6)       // Off-white
/**
 * This is the same tone as OnSurfaceVariantLight; the two schemes swap these greys.
 */
val SurfaceVariantDark = Color(0xFF49454F)   // Dark purple-grey
val OnSurfaceVariantDark = Color(0xFFCAC4D0)  // Light purple-grey
val OutlineDark = Color(0xFF938F99)

// Light mode color scheme
val PrimaryLight = Color(0xFF6200EE)          // Purple
val OnPrimaryLight = Color(0xFFFFFFFF)        // White
val PrimaryContainerLight = Color(0xFFEADDFF) // Light purple
val OnPrimaryContainerLight = Color(0xFF21005D) // Dark purple
val SecondaryLight = Color(0xFF03DAC6)         // Teal/cyan
val OnSecondaryLight = Color(0xFF000000)       // Black
val SecondaryContainerLight = Color(0xFFCEF9F3) // Pale teal
val OnSecondaryContainerLight = Color(0xFF001F1C) // Dark cyan
val TertiaryLight = Color(0xFFEF0078)          // Pink
val OnTertiaryLight = Color(0xFFFFFFFF)        // White
val TertiaryContainerLight = Color(0xFFFFD8E4) // Light pink
val OnTertiaryContainerLight = Color(0xFF31111D) // Dark maroon
val ErrorLight = Color(0xFFB00020)             // Red
val OnErrorLight = Color(0xFFFFFFFF)           // White
val ErrorContainerLight = Color(0xFFF9DEDC)    // Light red
val OnErrorContainerLight = Color(0xFF410E0B)  // Dark red
/**
 * Background and Surface match here too, and OnBackgroundLight reuses BackgroundDark's near-black.
 */
val BackgroundLight = Color(0xFFFDFBFF)        // Near white
val OnBackgroundLight = Color(0xFF1B1B1F)      // Dark grey/black
val SurfaceLight = Color(0xFFFDFBFF)           // Near white
val OnSurfaceLight = Color(0xFF1B1B1F)         // Dark grey/black
val SurfaceVariantLight = Color(0xFFE7E0EC)    // Light purple-grey
val OnSurfaceVariantLight = Color(0xFF49454F)  // Dark purple-grey
val OutlineLight = Color(0xFF79747E)

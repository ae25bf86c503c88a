/*
 * Sets the Material 3 shape scale, giving each size from extraSmall to extraLarge rounded corners
 * that grow from 4dp to 48dp.
 */
package org.galvotec.gshockGoogleSync.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val Shapes = androidx.compose.material3.Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(20.dp),
    large = RoundedCornerShape(32.dp),
    extraLarge = RoundedCornerShape(48.dp)
)

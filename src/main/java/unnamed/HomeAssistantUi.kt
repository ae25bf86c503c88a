package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp
import org.galvotec.smartsync.plugin.api.PluginUi
import org.galvotec.smartsync.plugin.homeassistant.HomeAssistantPlugin

/** The Home Assistant plugin's settings screen, which the host shows. */
class HomeAssistantUi(plugin: HomeAssistantPlugin) : PluginUi

/** The Home Assistant plugin's icon: a house, one solid shape. */
val homeAssistantIcon: ImageVector by lazy {
    ImageVector.Builder("HomeAssistant", 24.dp, 24.dp, 24f, 24f)
        .addPath(
            PathData {
                moveTo(12f, 2.5f)
                lineTo(1.5f, 12f)
                horizontalLineTo(4.5f)
                verticalLineTo(21.5f)
                horizontalLineTo(19.5f)
                verticalLineTo(12f)
                horizontalLineTo(22.5f)
                close()
            },
            fill = SolidColor(Color(0xFF18BCF2)),
        )
        .build()
}

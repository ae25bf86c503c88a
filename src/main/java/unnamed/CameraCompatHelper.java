/*
 * Static wrappers around Android platform calls. They build a camera2 OutputConfiguration from a
 * format and size, and a SessionConfiguration from a session type and output list. They also read
 * a picture-in-picture state's transition flag and turn off bounds-for-width on a StaticLayout
 * builder.
 */
package unnamed;

import android.app.PictureInPictureUiState;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.text.StaticLayout;
import android.util.Size;

import java.util.List;

public abstract class CameraCompatHelper {
    public static OutputConfiguration createOutputConfiguration(int format, Size size) {
        return new OutputConfiguration(format, size);
    }

    public static SessionConfiguration createSessionConfiguration(int sessionType, List outputs) {
        return new SessionConfiguration(sessionType, outputs);
    }

    public static void checkTransitioningToPip(PictureInPictureUiState state) {
        // The returned flag is discarded, so this call has no visible effect beyond the query
        // itself.
        state.isTransitioningToPip();
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}

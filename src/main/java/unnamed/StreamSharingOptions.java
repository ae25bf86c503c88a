/*
 * Wraps a use-case config and hands it back as the capture config, and defines a list-typed config
 * option keyed for stream-sharing capture types.
 */
package unnamed;

import java.util.List;

public
final class StreamSharingOptions implements CaptureOptionsHolder, StreamOptionsProvider, ConfigProvider {
    public final UseCaseConfig config;

    public static final
    ConfigOption CAPTURE_TYPES_OPTION = new ConfigOption("camerax.core.streamSharing.captureTypes", List.class, null);

    public StreamSharingOptions(final UseCaseConfig value) {
        this.config = value;
    }

    @Override
    public final CaptureConfigBase getCaptureConfig() {
        return this.config;
    }
}

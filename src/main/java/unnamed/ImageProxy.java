/*
 * Exposes an android.media.Image's size, format, planes and metadata, and is closable.
 */
package unnamed;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    ImagePlane[] getPlanes();

    int getFormat();

    ImageInfo getImageInfo();

    Image getImage();
}

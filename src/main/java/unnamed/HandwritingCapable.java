/*
 * Extends the base handwriting contract with access to a preview surface.
 */
package unnamed;

public
interface HandwritingCapable extends HandwritingBase {
    PreviewSurface getPreviewSurface();
}

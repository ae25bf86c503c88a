/*
 * Three image formats, declared in the order unknown, default, YUV, so UNKNOWN has ordinal 0.
 */
package unnamed;

public enum ImageFormat {
    UNKNOWN, DEFAULT, YUV
}

/*
 * Supplies one value through getValue, typed as Object for callers to cast.
 */
package unnamed;

public interface ValueSource {
    Object getValue();
}

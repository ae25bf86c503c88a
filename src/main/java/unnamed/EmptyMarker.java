package unnamed;

/**
 * A marker that contains no data.
 */
public final class EmptyMarker extends Object implements Marker {
}

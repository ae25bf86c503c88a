package unnamed;

import java.util.Collection;

/**
 * Declares no members, so concrete subclasses supply every Collection method.
 */
public abstract class DayCollection implements Collection, CollectionMarker {
}

/*
 * Abstract Collection base carrying Kotlin's marker for read-only mapped collections.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class DayCollection implements Collection, KMappedMarker {
}

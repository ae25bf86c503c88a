/*
 * Marker interface that extends ug1 and declares nothing of its own.
 */
package unnamed;

public interface ComposeMarker extends ug1 {}

/*
 * t91 subclass adding a mutable lastActionTime that starts at zero.
 */
package unnamed;

public final class TimestampedNode extends t91 {

    public long lastActionTime;

    public TimestampedNode(int i) {
        super(i);
    }
}

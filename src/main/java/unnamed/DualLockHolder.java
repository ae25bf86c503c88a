/*
 * Holds two independent LockState objects, left and right, created with each holder.
 */
package unnamed;

public final class DualLockHolder {
    public final LockState left = new LockState();
    public final LockState right = new LockState();
}

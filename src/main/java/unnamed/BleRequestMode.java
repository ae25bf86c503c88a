/*
 * Request of type sy2, built with 32, that stores a mode limited to 0..2; both e and startRequest
 * hand j to super.e, and e also returns this request.
 */
package unnamed;

public final class BleRequestMode extends sy2 {
    /** Requested mode; values outside 0..2 fall back to 0. */
    public final int mode;

    public BleRequestMode(final int mode) {
        super(32);
        this.mode = (mode >= 0 && mode <= 2) ? mode : 0;
    }

    @Override
    public final zl2 e(final no.nordicsemi.android.ble.j j) {
        super.e(j);
        return this;
    }

    public final void startRequest(final no.nordicsemi.android.ble.j j) {
        super.e(j);
    }
}

/*
 * Pointer-input handler whose invoke runs one of two suspending bodies chosen by type, with first
 * and second as that body's inputs. It reports either the suspension marker or the unit value
 * qi3.a.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

// The type value selects which of the two handler bodies runs.
public final class SwitchingPointerHandler implements PointerInputEventHandler {
    public final int type;
    public final Object first;
    public final Object second;

    public SwitchingPointerHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(ad2 scope, dd0 continuation) {
        int type = this.type;
        Object unit = qi3.a;
        ze0 suspended = ze0.COROUTINE_SUSPENDED;
        Object second = this.second;
        Object first = this.first;
        // Type 0 needs first to be a j93 and second a na3. Any other type takes the default
        // branch, which needs a b41, a z31 and a scope that is an r63; otherwise the casts throw
        // ClassCastException.
        switch (type) {
            case 0:
                {
                    Object result = av.p(new i30(scope, (j93) first, (na3) second, null), continuation);
                    // Any result other than ze0.COROUTINE_SUSPENDED is discarded and replaced by
                    // qi3.a.
                    return result == suspended ? result : unit;
                }
            default:
                {
                    ff0 block = new ff0((b41) first, (z31) second, null, 0);
                    Object result = ((r63) scope).N0(block, continuation);
                    return result == suspended ? result : unit;
                }
        }
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedInvoker implements Function0 {
    public final int switching_field;
    public final Function1 callback;
    public final boolean flag;

    public NegatedInvoker(Function1 callback, boolean flag, int i) {
        this.switching_field = i;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Both branches behave the same. Whatever switching_field holds, callback receives the
        // opposite of flag and Unit is returned.
        switch (this.switching_field) {
            case 0:
                this.callback.invoke(!this.flag);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(!this.flag);
                return Unit.INSTANCE;
        }
    }
}

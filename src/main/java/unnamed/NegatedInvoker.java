package unnamed;

public final class NegatedInvoker implements z31 {
    public final int switching_field;
    public final b41 callback;
    public final boolean flag;

    public NegatedInvoker(b41 callback, boolean flag, int i) {
        this.switching_field = i;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        // Both branches behave the same. Whatever switching_field holds, callback receives the
        // opposite of flag and qi3.a is returned.
        switch (this.switching_field) {
            case 0:
                this.callback.invoke(!this.flag);
                return qi3.a;
            default:
                this.callback.invoke(!this.flag);
                return qi3.a;
        }
    }
}

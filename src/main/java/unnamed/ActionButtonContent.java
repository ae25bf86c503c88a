/*
 * Two-argument callback that casts its first argument to a w51 composer and its second to an int
 * flag word, then either builds content from the stored click handler, icon and enabled flag with
 * the long from viewModel.f, or calls Q. It returns qi3.a in both cases.
 */
package unnamed;

public final class ActionButtonContent implements p41 {

    public final nd3 viewModel;
    public final wx1 onClick;
    public final f6 icon;
    public final boolean isEnabled;

    public ActionButtonContent(nd3 colors, wx1 function0, f6 function3, boolean z) {
        this.viewModel = colors;
        this.onClick = function0;
        this.icon = function3;
        this.isEnabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        v90 composer = (v90) obj;
        int flags = ((Number) obj2).intValue();
        // If the low two bits equal 2, shouldCompose is false (for example flags 2 or 6); flags 0,
        // 1 or 3 give true.
        boolean shouldCompose = (flags & 3) != 2;
        w51 impl = (w51) composer;
        if (impl.N(flags & 1, shouldCompose)) {
            gr0 a = fc0.a;
            long f = viewModel.f;
            i8.d(a.a(new d60(f)), oh1.J(-596940007, new yu1(onClick, icon, isEnabled), impl), impl, 56);
        } else {
            impl.Q();
        }
        return qi3.a;
    }
}

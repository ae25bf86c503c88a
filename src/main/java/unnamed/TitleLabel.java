/*
 * Draws value as text, formatted by sr.a with 14, inside a box aligned with cs0.X. The text gets a
 * description that fe3.s builds from textId, value and the flag read from flagSource on each run.
 * The description reaches the text only through the semantics object passed to fu2.a, and the text
 * is coloured with color.
 */
package unnamed;

public final class TitleLabel implements p41 {
    public final int textId;
    public final he3 flagSource;
    public final int value;
    public final long color;

    public TitleLabel(int textId, he3 flagSource, int value, long color) {
        this.textId = textId;
        this.flagSource = flagSource;
        this.value = value;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v90 composer = (v90) composerArg;
        int changed = ((Number) changedArg).intValue();
        // (changed & 3) != 2 is false only when bit 2 is set and bit 1 is clear, as with changed
        // 2; then N receives false, and if N returns false, Q runs and nothing is drawn.
        boolean shouldRun = (changed & 3) != 2;
        int skipFlag = changed & 1;
        w51 composerImpl = (w51) composer;
        if (composerImpl.N(skipFlag, shouldRun)) {
            // The flag is read on every run, so a new flag value changes the description the next
            // time this block runs.
            boolean flag = flagSource.c();
            int id = textId;
            int number = value;
            String description = fe3.s(id, number, composerImpl, flag);
            iu1 boxPolicy = dp.c(cs0.X, false);
            int keyHash = qs1.H(composerImpl);
            fa2 locals = composerImpl.l();
            dw1 base = dw1.S;
            gw1 boxModifier = bh3.H(composerImpl, base);
            o90.i.getClass();
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(bl1.K0);
            } else {
                composerImpl.j0();
            }
            s91.D(composerImpl, cs0.t0, boxPolicy);
            s91.D(composerImpl, cs0.s0, locals);
            q80 setKeyHash = cs0.u0;
            // The key hash is written only when S is true or oh1.i finds that the value from K()
            // differs, unlike the unconditional s91.D writes around it.
            if (composerImpl.S || !oh1.i(composerImpl.K(), keyHash)) {
                le0.s(keyHash, composerImpl, keyHash, setKeyHash);
            }
            s91.D(composerImpl, cs0.r0, boxModifier);
            boolean descriptionChanged = composerImpl.f(description);
            Object semantics = composerImpl.K();
            // The wi0 semantics object is rebuilt only when f reports a different description
            // string; otherwise the one from K() is reused.
            if (descriptionChanged || semantics == u90.a) {
                semantics = new wi0(description, 7);
                composerImpl.g0(semantics);
            }
            gw1 semanticsModifier = fu2.a(base, false, (b41) semantics);
            // The visible text comes from sr.a(number, 14), not from description, which only
            // reaches the node through the semantics modifier.
            lb3.b(sr.a(number, 14), semanticsModifier, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                    0, 0, 262136);
            composerImpl.p(true);
        } else {
            composerImpl.Q();
        }
        return qi3.a;
    }
}

/*
 * Placement callback for owner's l0 or k0, each with its own value, n0 or m0.
 */
package unnamed;

/** Places {@code l0} (index 0) or {@code k0} (otherwise), aligned by the owner's alignment. */
public final class SelectionHandleScroller extends bk1 implements b41 {

    public final int index;
    public final ce owner;

    public SelectionHandleScroller(ce selectionManager, int i) {
        super(1);
        this.index = i;
        this.owner = selectionManager;
    }

    @Override
    public final Object invoke(Object obj) {
        int r = this.index;
        qi3 unit = qi3.a;
        ce owner = this.owner;
        switch (r) {
            case 0: {
                kb2 scope = (kb2) obj;
                lb2 placeable = owner.l0;
                long space = owner.n0;
                // The placeable's S goes in the high 32 bits and T in the low 32 bits; the
                // 0xffffffffL mask stops a negative T from filling the high bits. For example,
                // S=10 and T=20 give 0x0000000A00000014. The direction is always Ltr here.
                kb2.j(scope, placeable, owner.j0.b.a((long) placeable.S << 32 | 0xffffffffL & placeable.T, space, jk1.Ltr));
                return unit;
            }
            default: {
                kb2 scope = (kb2) obj;
                lb2 placeable = owner.k0;
                long space = owner.m0;
                kb2.j(scope, placeable, owner.j0.b.a((long) placeable.S << 32 | 0xffffffffL & placeable.T, space, jk1.Ltr));
                return unit;
            }
        }
    }
}

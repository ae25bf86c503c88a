package unnamed;

import java.util.ArrayList;

public final class m20 {
    public ArrayList h;
    public boolean n;
    public boolean o;
    public int i;
    public int j;
    public boolean p;
    public boolean q;
    public float k = 0.0F;
    public ub0 b;
    public ub0 c;
    public ub0 d;
    public ub0 e;
    public ub0 f;
    public ub0 g;
    public final ub0 a;
    public final int l;
    public final boolean m;

    /**
     * Only a, l and m are fixed here. The other public fields stay mutable and start at Java
     * defaults.
     */
    public m20(ub0 widget, int i, boolean z) {
        this.a = widget;
        this.l = i;
        this.m = z;
    }
}

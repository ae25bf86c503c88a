/*
 * Carries state for one chain of ConstraintWidget objects: the constructor fixes the first widget,
 * the orientation and the right-to-left flag, while the other public fields stay mutable and start
 * at Java defaults.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class ChainHead {
    public ArrayList h;
    public boolean n;
    public boolean o;
    public int i;
    public int j;
    public boolean p;
    public boolean q;
    public float k = 0.0F;
    public ConstraintWidget b;
    public ConstraintWidget c;
    public ConstraintWidget d;
    public ConstraintWidget e;
    public ConstraintWidget f;
    public ConstraintWidget g;
    public final ConstraintWidget a;
    public final int l;
    public final boolean m;

    public ChainHead(ConstraintWidget first, int orientation, boolean isRtl) {
        this.a = first;
        this.l = orientation;
        this.m = isRtl;
    }
}

/*
 * Lazily computed value whose a() picks one of three paths from the branch number set at
 * construction. Paths 0 and 1 ask owner.e.d to fill a pk2 holder under a labelled key and return
 * the holder's S. Path 1 supplies a branch-2 provider as its builder, and path 2 derives its value
 * from owner.c.
 */
package unnamed;

public final class BranchProvider implements z31 {
    public final int branch;

    public final fc owner;
    public final o83 scope;

    public BranchProvider(fc owner, o83 scope, int i) {
        this.branch = i;
        this.owner = owner;
        this.scope = scope;
    }

    @Override
    public final Object a() {
        // Any value other than 0 or 1, negatives included, takes the default path.
        switch (this.branch) {
            case 0: {
                zb dataBuilderKey = owner.f;
                n2 dataBuilderFn = new n2(5, this.scope);
                pk2 resultHolder = new pk2();
                owner.e.d("dataBuilder", dataBuilderKey, new u1(5, resultHolder, dataBuilderFn));
                // S is read right after d returns; if it is still null, oh1.Q is called with
                // "result", and if Q returns, throw null raises a NullPointerException.
                Object dataResult = resultHolder.S;
                if (dataResult == null) {
                    oh1.Q("result");
                    throw null;
                }
                return (n83) dataResult;
            }
            case 1: {
                zb positionerKey = owner.g;
                // The nested provider with branch 2 is the builder handed to d, so the positioner
                // value is computed by the default path below.
                BranchProvider positioner = new BranchProvider(owner, scope, 2);
                pk2 result = new pk2();
                owner.e.d("positioner", positionerKey, new u1(5, result, positioner));
                Object positionResult = result.S;
                if (positionResult == null) {
                    oh1.Q("result");
                    throw null;
                }
                return (jj2) positionResult;
            }
            default: {
                ik1 size = (ik1) owner.c.a();
                // If D() is false, the size is treated as absent and jj2.e is returned.
                if (!size.D()) {
                    size = null;
                }
                if (size == null) {
                    return jj2.e;
                }
                return this.scope.p(size).i(size.Q(0L));
            }
        }
    }
}

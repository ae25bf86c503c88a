/*
 * Single-rank vector descriptor with a name and element kind. Its dimension array, parameter array
 * and hash seed are built lazily by VectorInitializer with selectors 0, 1 and 2. equals compares
 * name, parameters, rank and each dimension's a() and b(), and hashCode derives from the lazy
 * seed.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class VectorType implements fv2 {

    public final String name;

    public final int rank;

    public final ElementKind elementType;

    public final String[] labels;

    public final Lazy dimensions;

    public final Lazy parameters;

    public final Lazy hashSeed;

    public final boolean ready;

    /**
     * rank is fixed at 1, so labels holds one placeholder entry.
     */
    public VectorType(String name, ElementKind elementType) {
        this.name = name;
        this.elementType = elementType;
        this.rank = 1;
        var names = new String[rank];
        for (int i = 0; i < rank; i += 1) {
            names[i] = "[UNINITIALIZED]";
        }
        this.labels = names;
        var lists = new List[rank];
        var flags = new boolean[rank];
        // PUBLICATION mode lets concurrent first reads each run the initializer, and only one
        // result is kept; dimensions feeds d(), parameters feeds equals and hashSeed feeds
        // hashCode.
        this.dimensions = Lazies.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new VectorInitializer(this, 0)
            );
        this.parameters = Lazies.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new VectorInitializer(this, 1)
            );
        this.hashSeed = Lazies.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new VectorInitializer(this, 2)
            );
        // ready is set last, and equals requires it on the other object before reading that
        // object's lazies.
        this.ready = true;
    }

    @Override
    public final String a() {
        return name;
    }

    @Override
    public final int c() {
        return rank;
    }

    @Override
    public fv2 d(int index) {
        return ((gj1[])dimensions.getValue())[index].a();
    }

    public final int getHashSeed() {
        return ((Number) hashSeed.getValue()).intValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else
        if (other instanceof VectorType descr
        &&  (this.name.equals(descr.a()))
        &&  (descr.ready
            &&  Arrays.equals((fv2[]) parameters.getValue(), (fv2[]) descr.parameters.getValue())
            &&  rank == descr.c()
            )
        ) {
            for (int i = 0; i < rank; i++) {
                if (Intrinsics.areEqual(d(i).a(), descr.d(i).a()) &&
                Intrinsics.areEqual(d(i).b(), descr.d(i).b()))   {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Forces the hash-seed lazy on first use; later calls reuse the published value.
        return getHashSeed() * 31;
    }

    @Override
    public String toString() {
        return x50.D0(
            c91.c0(0, rank),
            ", ",
            name.concat("("),
            ")",
            new GestureTargetInfo(8, this),
            24);
    }

    @Override
    public t91 b() {
        return g43.e;
    }
}

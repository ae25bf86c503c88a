/*
 * Mutable three-float vector that exposes its components through the index-based interface of ue.
 * b() reports 3 components, a() and e() read and write them by position 0 to 2, c() creates a
 * fresh zero vector and d() zeroes this one in place.
 */
package unnamed;

public final class AnimationVector3D extends ue {

    public AnimationVector3D(float v1, float v2, float v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    public float v1;

    public float v2;

    public float v3;

    @Override
    public final int b() {
        return 3;
    }

    @Override
    public final float a(int i) {
        // Index 0, 1 and 2 map to v1, v2 and v3; any other index, negative ones included, reads as
        // 0 rather than throwing.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return 0.0F;
                }
                return this.v3;
            }
            return this.v2;
        }
        return this.v1;
    }

    @Override
    public final void e(int i, float v) {
        // Writes mirror a(): an index outside 0 to 2 is ignored and changes nothing.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return;
                }
                this.v3 = v;
                return;
            }
            this.v2 = v;
            return;
        }
        this.v1 = v;
    }

    @Override
    public final ue c() {
        // c() builds a separate zero vector and leaves this one untouched, while d() clears this
        // instance.
        return new AnimationVector3D(0.0F, 0.0F, 0.0F);
    }

    @Override
    public final void d() {
        this.v1 = 0.0F;
        this.v2 = 0.0F;
        this.v3 = 0.0F;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AnimationVector3D)) {
            return false;
        } else {
            AnimationVector3D animationVector3D = (AnimationVector3D) object;
            return animationVector3D.v1 == this.v1 &&
                   animationVector3D.v2 == this.v2 &&
                   animationVector3D.v3 == this.v3 ;
        }
    }

    @Override
    public final int hashCode() {
        // v1 is scaled by 31 before v2 is mixed in with the same multiplier, and v3 is added last,
        // so the position of each component affects the hash.
        var hash = Float.hashCode(v1) * 31;
        hash = Outlines.hashWith(v2, hash, 31);
        return Float.hashCode(v3) + hash;
    }

    @Override
    public final String toString() {
        return Outlines.builderOf("AnimationVector3D: v1 = ", this.v1, ", v2 = ", this.v2, ", v3 = ").append(this.v3).toString();
    }
}

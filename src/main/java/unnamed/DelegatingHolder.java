/*
 * Holds an owner, a replaceable state and two objects made at construction: an offset state built
 * by ca1.u from qg1(0L) and a fresh uy1. a() and c() forward to the object returned by owner.f(),
 * which is fetched again on each call.
 */
package unnamed;

public final class DelegatingHolder implements xd {
    public final ig3 owner;
    public x5 state;
    public final y82 offsetState;
    public final uy1 lock;

    public DelegatingHolder(ig3 owner, x5 state) {
        this.owner = owner;
        this.state = state;
        offsetState = ca1.u(new qg1(0L));
        long[] sharedLongs = wq2.a;
        lock = new uy1();
    }

    @Override
    public final Object a() {
        return this.owner.f().a();
    }

    @Override
    public final Object c() {
        return this.owner.f().c();
    }
}

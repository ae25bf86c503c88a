/*
 * Holds the state of a suspended owner.collect call; invokeSuspend stores the resumed outcome,
 * sets the top bit of suspendFlags and calls owner.collect again with itself as the continuation.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation2 extends ContinuationImpl {
    public int index;
    public Object result;
    public List items;
    public ItemState state;
    public final ItemOwner owner;
    public int suspendFlags;

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        suspendFlags |= 0x80000000;
        return owner.collect(null, 0, 0, null, this);
    }

    public SuspendContinuation2(ItemOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
}

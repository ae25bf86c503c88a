/*
 * Saves the state of a suspended call (owner, four arguments, result and label) between suspension
 * and resumption; invokeSuspend stores the resumed value, sets the sign bit of label and re-enters
 * Owner.run with this continuation.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationImpl {
    public Owner owner;
    public PathState firstArg;
    public Mutator secondArg;
    public ScrollableState thirdArg;
    public PathState fourthArg;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Owner.run(null,null,null,null,null,0L, this);
    }

    public SuspendingContinuation(Continuation continuation) {
        super(continuation);
    }
}

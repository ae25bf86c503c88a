/*
 * Continuation that stores the value it is resumed with and sets the sign bit of label, keeping
 * its lower bits. It then re-enters owner.execute with itself.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationImpl {
    public int label;
    public Object result;
    public final AsyncAction owner;

    public ContinuationWrapper(AsyncAction owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}

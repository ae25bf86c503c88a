/*
 * Resumes a suspended Emitter.emit call: it stores the result, sets the top bit of label, and
 * calls emit again with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public final Emitter owner;
    public Object value;
    public int label;

    public SuspendContinuation(Emitter emitter, Continuation continuation) {
        super(continuation);
        this.owner = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}

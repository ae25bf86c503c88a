/*
 * Continuation frame that, on resume, stores the result, sets the sign bit of label, re-enters
 * owner.a with itself and then returns the suspended marker.
 */
package unnamed;

public final class ResumeContinuation extends ed0 {

    public final cb owner;
    public int label;
    public Object result;

    public ResumeContinuation(cb coroutineScope, ed0 continuation) {
        super(continuation);
        owner = coroutineScope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label = label | 0x80000000;
        owner.a(null, this);
        return ze0.COROUTINE_SUSPENDED;
    }
}

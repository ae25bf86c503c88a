/*
 * Continuation frame for a suspending call: invokeSuspend stores the resumed result, sets label's
 * sign bit and calls Suspends.await again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaState
     extends ContinuationImpl {

     public Object result;
     public int label;
     public PathState pathState;

     @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Suspends.await(0L, null, this);
     }

     public SuspendLambdaState(Continuation<Object> completion) {
        super(completion);
     }
}

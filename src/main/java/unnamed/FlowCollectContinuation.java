/*
 * Continuation for a suspended FlowSource.collect call. It keeps the label, result, current item
 * and iterator across suspension. On resume it stores the result, sets label's sign bit and
 * re-enters collect with a null first argument.
 */
package unnamed;

import java.util.Iterator;

public final class FlowCollectContinuation extends ContinuationImpl {
    public FlowItem current;
    public int label;
    public final FlowSource owner;
    public Object result;
    public Iterator<Object> iterator;

    public FlowCollectContinuation(FlowSource owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}

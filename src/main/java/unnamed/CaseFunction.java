/*
 * Adapts one Invokable delegate to call shapes picked by kind. Kind 0 trims a String, passes it on
 * and returns UnitValue.INSTANCE. Kind 1 turns a gesture node into a Boolean. Kind 2 forwards an
 * input node and advances the shared GestureState from the result. Any other kind forwards a Long.
 * Each shape casts its argument, so a mismatched value fails with ClassCastException.
 */
package unnamed;

public final class CaseFunction implements Invokable {
    public final int kind;
    public final Invokable delegate;
    public CaseFunction(int kind, Invokable delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                {
                    String text = (String) value;
                    // getClass() only forces a NullPointerException on a null string before
                    // trimming.
                    text.getClass();
                    delegate.invoke(Texts.trim(text).toString());
                    return UnitValue.INSTANCE;
                }
            case 1:
                {
                    GestureNode node = (GestureNode) value;
                    Boolean result;
                    if (node instanceof GestureNodeImpl) {
                        // The Boolean cast and unboxing make a null delegate result fail with
                        // NullPointerException; a node of any other type yields null instead.
                        result = ((Boolean) delegate.invoke(((GestureNodeImpl) node).gesture)).booleanValue();
                    } else {
                        Diagnostics.logWarning("Node is not a GestureNode instance");
                        result = null;
                    }
                    return result;
                }
            case 2:
                {
                    ResultNode resultNode = (ResultNode) this.delegate.invoke((InputNode) value);
                    // Reading the current state and storing its successor happen under one lock,
                    // so two calls on this path cannot interleave between the read and the write.
                    synchronized (GestureState.lock) {
                        GestureState.state = GestureState.state.next(resultNode.getValue());
                    }
                    return resultNode;
                }
            default:
                {
                    Long number = (Long) value;
                    number.getClass();
                    return delegate.invoke(number);
                }
        }
    }
}

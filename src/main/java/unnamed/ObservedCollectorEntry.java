/*
 * Gesture node with a settable parent, whose result is always NodeKeys.KEY.
 */
package unnamed;

public final class ObservedCollectorEntry extends NodeBase implements GestureNode {



    public NodeParent parent;

    @Override public final Object getResult() {
        return NodeKeys.KEY;
    }

}

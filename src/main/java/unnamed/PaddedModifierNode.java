/*
 * Modifier node that passes pointer input and measurement to a delegate built from a NodeLambda
 * over this node. It also records whether it holds focus and reports a fixed default padding in
 * pixels.
 */
package unnamed;

public final class PaddedModifierNode extends DelegatingModifierNode implements PointerInputNode, FocusEventNode, PaddingNode {


    public Producer context;
    public boolean focused;
    public final PointerInputDelegate delegate;


    public PaddedModifierNode(Producer context) {
        this.context = context;
        PointerInputDelegate pointerInput = PointerInputs.create(new NodeLambda(4, this));
        // The delegate is registered with the node before being kept in the field that measure and
        // reset forward to.
        delegateTo(pointerInput);
        this.delegate = pointerInput;
    }

    @Override public final void measure(InputEvent measurable, InputPass constraints, long j) {
        this.delegate.measure(measurable, constraints, j);
    }

    @Override public final void onFocusChanged(FocusState focusState) {
        this.focused = focusState.isFocused();
    }

    @Override public final void reset() {
        this.delegate.reset();
    }

    /**
     * Packs 10, 40, 10 and 40 dp, each rounded to pixels with the density of the node this one is
     * attached to, in that order.
     */
    @Override public final long getDefaultPadding() {
        DefaultPadding defaultPadding = KotlinHelpers.defaultPadding;
        Density density = CoroutineUtils.requireNode(this).density;
        defaultPadding.getClass();
        int i = DpValues.BASE;
        return IntOffsets.pack(density.roundToPx(10), density.roundToPx(40), density.roundToPx(10), density.roundToPx(40));
    }
}

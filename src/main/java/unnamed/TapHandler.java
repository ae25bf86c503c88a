/*
 * Handler whose action applies the gesture state to the scroll bar scope with 0 and then finishes
 * that scope.
 */
package unnamed;

public final class TapHandler extends HandlerBase {

    public TapHandler(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void handle(GestureScope scope, GestureState gestureState, ScrollBarScope scrollBarScope,
                                ScrollConnection defaultNestedScrollConnection, TargetTouch targetTouch) {
        ComposeRuntime.applyState(scrollBarScope, gestureState, 0);
        scrollBarScope.finish();
    }

    /**
     * Shared instance built with the arguments 0, 0 and 3.
     */
    public static final TapHandler DEFAULT = new TapHandler(0, 0, 3);

}

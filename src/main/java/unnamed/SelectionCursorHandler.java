/*
 * Tap callback that is invoked with a z32 event and always returns qi3.a.
 */
package unnamed;

/**
 * Tap handler: requests focus when unfocused, otherwise shows the input unless {@link #isExpanded}.
 * When focused and editable, it moves the cursor to the tapped offset, or hands the tap to the
 * selection controller while in selection mode.
 */
public final class SelectionCursorHandler implements b41 {

    public final gm1 editorState;
    public final b11 focusRequester;
    public final boolean isExpanded;
    public final boolean isEditable;
    public final na3 selectionController;
    public final b42 offsetMapping;

    public SelectionCursorHandler(gm1 editorState,
                                                   b11 focusRequester, boolean isExpanded, boolean isEditable,
                                                   na3 selectionController, b42 offsetMapping) {
        this.editorState = editorState;
        this.focusRequester = focusRequester;
        this.isExpanded = isExpanded;
        this.isEditable = isEditable;
        this.selectionController = selectionController;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public final Object invoke(Object obj) {
        z32 pointerEvent = (z32) obj;
        gm1 editorState = this.editorState;
        // b() is read again after the focus step rather than reused, so the cursor logic sees any
        // change that step made.
        if (!editorState.b()) {
            b11.a(this.focusRequester);
        } else if (!isExpanded) {
            // If the handle c is null, the call on it is skipped.
            c13 handle = editorState.c;
            if (handle != null) {
                ((zk0) handle).b();
            }
        }
        if (editorState.b()) {
            if (isEditable) {
                r81 value = editorState.a();
                r81 handleMode = r81.Selection;
                if (value != handleMode) {
                    pb3 textLayoutResult = editorState.d();
                    // Without a layout result, the tap does not move the cursor.
                    if (textLayoutResult != null) {
                        long offset = pointerEvent.a;
                        hf1 textFieldValue = editorState.d;
                        xd0 onValueChange = editorState.v;
                        int layoutOffset = textLayoutResult.b(offset, true);
                        // The tap position is turned into a layout offset by b, and
                        // offsetMapping.g maps that back into an offset in the underlying text.
                        int originalOffset = this.offsetMapping.g(layoutOffset);
                        // The same offset is passed as both ends of the range, so the new value
                        // has a zero-length range at the tapped spot.
                        onValueChange.invoke(xa3.a((xa3) textFieldValue.T, null, c91.e(originalOffset, originalOffset), 5));
                        af visualText = (af) editorState.a.b;
                        int length = visualText.T.length();
                        // Cursor mode is set only for non-empty visual text; with empty text the
                        // mode stays as it was.
                        if (length > 0) {
                            editorState.k.setValue(r81.Cursor);
                        }
                    }
                } else {
                    // In Selection mode the event goes to the selection controller's d, and the
                    // cursor is not moved.
                    na3 selectionManager = this.selectionController;
                    selectionManager.d(pointerEvent);
                }
            }
        }
        return qi3.a;
    }
}

/*
 * Measure policy for a text field. It reuses the previous paragraph when the layout inputs match
 * and otherwise builds a new lx1 from the delegate's intrinsics. When the result changes, it
 * stores a new pb3 in the state, may launch a coroutine, notifies onLayoutChanged and calls qs1.N.
 * It then records a minimum height and reports two alignment lines. d, like g, needs the
 * delegate's intrinsics in g to be set after a is called with the layout direction.
 */
package unnamed;

import java.util.List;

public final class TextMeasurePolicy implements iu1 {
    public final gm1 editorState;
    public final na3 selectionState;
    public final yp3 textDelegate;
    public final ye0 scope;
    public final b41 onLayoutChanged;
    public final xa3 measureTextStyle;
    public final b42 layoutQuery;
    public final jl0 density;
    public final np coroutineHandler;
    public final int maxLines;

    public TextMeasurePolicy(gm1 gestureState, na3 scrollConfig, yp3 yp3, ye0 coroutineScope, b41 function1, xa3 timeSlotSpec, b42 layoutQuery, jl0 jl0, np coroutineHandler, int i) {
        this.editorState = gestureState;
        this.selectionState = scrollConfig;
        this.textDelegate = yp3;
        this.scope = coroutineScope;
        this.onLayoutChanged = function1;
        this.measureTextStyle = timeSlotSpec;
        this.layoutQuery = layoutQuery;
        this.density = jl0;
        this.coroutineHandler = coroutineHandler;
        this.maxLines = i;
    }

    @Override
    public final int d(fh1 fh, List list, int i) {
        gm1 state = this.editorState;
        // a is called with the current layout direction before g is read; if g is still null, dg.j
        // gets the message, and if dg.j returns, 0 is returned.
        state.a.a(fh.getLayoutDirection());
        h4 intrinsics = (h4) state.a.g;
        if (intrinsics != null) {
            return t91.g(intrinsics.c());
        }
        dg.j("layoutIntrinsics must be called first");
        return 0;
    }

    @Override
    public final ju1 g(ku1 ku, List list, long j) {
        gm1 state = this.editorState;
        i03 snapshot = m91.r();
        b41 readObserver;
        if (snapshot != null) {
            readObserver = snapshot.e();
        } else {
            readObserver = null;
        }
        // state.d() is read between m91.y and m91.G, and G sits in finally, so the previous
        // snapshot and read observer are put back even if d throws.
        i03 previousSnapshot = m91.y(snapshot);
        pb3 previousResult;
        try {
            previousResult = state.d();
        } finally {
            m91.G(snapshot, previousSnapshot, readObserver);
        }
        ob3 oldValue;
        if (previousResult != null) {
            oldValue = previousResult.a;
        } else {
            oldValue = null;
        }
        xl0 delegate = state.a;
        jk1 layoutDirection = ku.getLayoutDirection();
        boolean softWrap = delegate.a;
        // maxWidth stays Integer.MAX_VALUE unless softWrap is on and wb0.d(j) holds.
        int maxWidth = Integer.MAX_VALUE;
        ob3 currentInput;
        layout: {
            // Reuse the previous paragraph when nothing that affects layout has changed
            if (oldValue != null) {
                lx1 oldParagraph = oldValue.b;
                nb3 oldInput = oldValue.a;
                af text = (af) delegate.b;
                cc3 style = (cc3) delegate.c;
                List placeholders = (List) delegate.f;
                jl0 textDensity = (jl0) delegate.d;
                t11 fontResolver = (t11) delegate.e;
                // Reuse requires b() to be false on the old paragraph and every input to match:
                // text, style (through c), placeholders, the fixed MAX_VALUE and 1 settings,
                // softWrap, density, direction, font resolver and the minimum width. The maximum
                // width and height are compared only when softWrap is on, so without wrapping a
                // change in maximum alone still reuses the paragraph.
                if (!oldParagraph.a.b()) {
                    af oldText = oldInput.a;
                    long oldConstraints = oldInput.j;
                    if (oh1.i(oldText, text) && oldInput.b.c(style) && oh1.i(oldInput.c, placeholders) && oldInput.d == Integer.MAX_VALUE && oldInput.e == softWrap
                            && oldInput.f == 1 && oh1.i(oldInput.g, textDensity) && oldInput.h == layoutDirection && oh1.i(oldInput.i, fontResolver)
                            && wb0.j(j) == wb0.j(oldConstraints) && (!softWrap || wb0.h(j) == wb0.h(oldConstraints) && wb0.g(j) == wb0.g(oldConstraints))) {
                        // The reused input takes the current style and constraints j, and every
                        // other field from the old input.
                        nb3 input = new nb3(oldInput.a, (cc3) delegate.c, oldInput.c, oldInput.d, oldInput.e, oldInput.f, oldInput.g, oldInput.h, oldInput.i, j);
                        int paragraphWidth = t91.g(oldParagraph.d);
                        // Width goes in the high 32 bits and height in the low 32 bits before
                        // yb0.d applies the constraints, the same packing as the fresh path.
                        long size = yb0.d(j, t91.g(oldParagraph.e) & 0xffffffffL | (long) paragraphWidth << 32);
                        currentInput = new ob3(input, oldParagraph, size);
                        break layout;
                    }
                }
            }
            delegate.a(layoutDirection);
            int minWidth = wb0.j(j);
            if (softWrap && wb0.d(j)) {
                maxWidth = wb0.h(j);
            }
            // When the bounds differ, maxWidth becomes c91.n of the intrinsic width, minWidth and
            // maxWidth. When they are equal, for example a fixed 200 with wrapping, the paragraph
            // gets exactly that width.
            if (minWidth != maxWidth) {
                h4 intrinsics = (h4) delegate.g;
                if (intrinsics == null) {
                    // If the intrinsics are missing, dg.j gets the message and null is returned in
                    // place of a measure result.
                    dg.j("layoutIntrinsics must be called first");
                    return null;
                }
                maxWidth = c91.n(t91.g(intrinsics.c()), minWidth, maxWidth);
            }
            h4 layoutIntrinsics = (h4) delegate.g;
            if (layoutIntrinsics == null) {
                dg.j("layoutIntrinsics must be called first");
                return null;
            }
            // The paragraph width runs from 0 to maxWidth, and its height from 0 to the constraint
            // value wb0.g(j).
            long paragraphConstraints = w00.w(0, maxWidth, 0, wb0.g(j));
            lx1 paragraph = new lx1(layoutIntrinsics, paragraphConstraints, Integer.MAX_VALUE, 1);
            long size = yb0.d(j, (long) t91.g(paragraph.d) << 32 | t91.g(paragraph.e) & 0xffffffffL);
            nb3 input = new nb3((af) delegate.b, (cc3) delegate.c, (List) delegate.f, Integer.MAX_VALUE, delegate.a, 1, (jl0) delegate.d, layoutDirection, (t11) delegate.e, j);
            currentInput = new ob3(input, paragraph, size);
        }
        long resultSize = currentInput.c;
        // The packed size is split again: the high 32 bits are the width and the low 32 bits the
        // height, so 0x0000006400000032 gives width 100 and height 50.
        int width = (int) (resultSize >> 32);
        int height = (int) (resultSize & 0xffffffffL);
        lx1 paragraph = currentInput.b;
        paragraph.a.b();
        // Only an input that differs from the old one by oh1.i publishes a new result; the new
        // result keeps the old result's coordinates and p is reset.
        if (!oh1.i(oldValue, currentInput)) {
            ik1 coordinates = previousResult != null ? previousResult.c : null;
            pb3 layoutResult = new pb3(currentInput, coordinates);
            state.i.setValue(layoutResult);
            state.p = false;
            na3 scrollConfig = this.selectionState;
            // A coroutine is launched only when all of these checks pass and the text differs from
            // the old text; with no old value, big is null, so any non-null text counts as
            // changed.
            if (scrollConfig.i() && scrollConfig.h() && ((zl1) this.textDelegate).a() && vb3.c(((vb3) state.A.getValue()).a)
                    && vb3.c(((vb3) state.B.getValue()).a) && state.b()) {
                nb3 oldInput;
                af big;
                if (oldValue != null && (oldInput = oldValue.a) != null) {
                    big = oldInput.a;
                } else {
                    big = null;
                }
                if (!oh1.i(big, currentInput.a.a)) {
                    np coroutineHandler = this.coroutineHandler;
                    i block = new i(scrollConfig, coroutineHandler, null, 20);
                    bh3.D(this.scope, null, null, block, 3);
                }
            }
            this.onLayoutChanged.invoke(currentInput);
            qs1.N(state, this.measureTextStyle, this.layoutQuery);
        }
        // Only single-line fields (maxLines == 1) use the first line's height; otherwise 0 is
        // converted through density.v0.
        int firstLineHeight = this.maxLines == 1 ? t91.g(paragraph.b(0)) : 0;
        float minHeight = this.density.v0(firstLineHeight);
        state.g.setValue(new ho0(minHeight));
        l82[] alignmentLines = new l82[2];
        // The two alignment values are rounded with Math.round, so 12.5f becomes 13 and 12.4f
        // becomes 12.
        alignmentLines[0] = new l82(b6.a, Integer.valueOf(Math.round(currentInput.d)));
        alignmentLines[1] = new l82(b6.b, Integer.valueOf(Math.round(currentInput.e)));
        return ku.n0(width, height, ht1.F(alignmentLines), new uq(9));
    }
}

/*
 * Measure policy that sizes a wrapped mn3 view through the platform measure call and reads its
 * measured size back. Two of the intrinsic methods give height for a width, and the other two give
 * width for a height. g measures against the incoming constraints and hands the size, with a wc
 * placement built from the view and layoutNode, to n0.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AndroidViewMeasurePolicy implements iu1 {
    public final mn3 view;
    public final bl1 layoutNode;

    public AndroidViewMeasurePolicy(mn3 view, bl1 layoutNode) {
        this.view = view;
        this.layoutNode = layoutNode;
    }

    @Override
    public final int b(fh1 fh, List list, int i) {
        mn3 view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A spec from makeMeasureSpec(0, 0) has mode UNSPECIFIED and size 0, so the height is left
        // free while the width follows i and the layout params.
        view.measure(dd.k(0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    @Override
    public final int d(fh1 fh, List list, int i) {
        mn3 view = this.view;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), dd.k(0, i, view.getLayoutParams().height));
        return view.getMeasuredWidth();
    }

    @Override
    public final ju1 g(ku1 ku, List list, long j) {
        mn3 view = this.view;
        // If the view has no children, it is not measured; the result uses the constraint values
        // wb0.j and wb0.i directly.
        if (view.getChildCount() == 0) {
            return ku.n0(wb0.j(j), wb0.i(j), nt0.S, new t0(16));
        }
        // The first child's minimum is raised only for non-zero constraint values, so a zero value
        // leaves the child's own minimum in place.
        if (wb0.j(j) != 0) {
            view.getChildAt(0).setMinimumWidth(wb0.j(j));
        }
        if (wb0.i(j) != 0) {
            view.getChildAt(0).setMinimumHeight(wb0.i(j));
        }
        int minWidth = wb0.j(j);
        int maxWidth = wb0.h(j);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // dd.k receives the constraint bounds together with the layout param, so each dimension's
        // spec comes from both the parent constraints and the view's requested size.
        int widthSpec = dd.k(minWidth, maxWidth, layoutParams.width);
        int minHeight = wb0.i(j);
        int maxHeight = wb0.g(j);
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        view.measure(widthSpec, dd.k(minHeight, maxHeight, layoutParams2.height));
        return ku.n0(view.getMeasuredWidth(), view.getMeasuredHeight(), nt0.S, new wc(view, layoutNode, 2));
    }

    @Override
    public final int h(fh1 fh, List list, int i) {
        mn3 view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.measure(dd.k(0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    @Override
    public final int j(fh1 fh, List list, int i) {
        mn3 view = this.view;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), dd.k(0, i, view.getLayoutParams().height));
        return view.getMeasuredWidth();
    }
}

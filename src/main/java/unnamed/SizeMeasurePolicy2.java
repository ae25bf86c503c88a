/*
 * Intrinsic-size policy that takes its width from the measured item's intrinsic width. sizeMode
 * Min selects the item's min intrinsic width and any other mode selects the max. Both
 * intrinsic-width queries answer the same way. Content constraints fix the width exactly and leave
 * the height unbounded.
 */
package unnamed;

public final class SizeMeasurePolicy2 extends IntrinsicSizePolicy {
    public boolean matchParentHeight;

    public SizeMode sizeMode;

    public SizeMeasurePolicy2(int i) {
        super(i);
    }

    @Override
    public final int maxIntrinsicWidth(MeasureContext scope, MeasuredItem measurable, int i) {
        return (this.sizeMode == SizeMode.Min ? measurable.minIntrinsicWidth(i) : measurable.maxIntrinsicWidth(i));
    }

    @Override
    public final int minIntrinsicWidth(MeasureContext scope, MeasuredItem measurable, int i) {
      return  (this.sizeMode == SizeMode.Min ? measurable.minIntrinsicWidth(i) : measurable.maxIntrinsicWidth(i));
    }

    @Override
    public final long calculateContentConstraints(MeasuredItem measurable, long constraints) {
        // The height passed to the intrinsic query is the maximum height from the incoming
        // constraints.
        final int width = this.sizeMode == SizeMode.Min ? measurable.minIntrinsicWidth(ConstraintValues.getMaxHeight(constraints)) : measurable.maxIntrinsicWidth(ConstraintValues.getMaxHeight(constraints));
        final int clampedWidth = Math.max(width, 0);
        if (clampedWidth < 0) {
            Checks.illegalArgument("width must be >= 0");
        }
        // The minimum and maximum width are equal, with height from 0 to Integer.MAX_VALUE; for
        // example an intrinsic width of -3 is clamped to 0, giving an exact width of 0.
        return ConstraintFactory.create(clampedWidth, clampedWidth, 0, Integer.MAX_VALUE);
    }

    @Override
    public final boolean enforceIncoming() {
        // The matchParentHeight flag is returned as is.
        return this.matchParentHeight;
    }
}

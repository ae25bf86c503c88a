/*
 * Measure policy that picks one of three square sizes from the incoming constraints, measures the
 * child at exactly that size, and lays out at the size the child reports.
 */
package unnamed;

public final class SizeMeasurePolicy implements LayoutPolicy {



    @Override public final LayoutResult measure(Container container, MeasurableChild layoutMeasurable, long constraints) {
        var f = ConstraintValues.sizeOf(constraints);

        float minDp = container.toDp(f);
        // Thresholds are tried from largest down: a value at or above the large threshold gets the
        // large size, at or above medium gets the medium size, and anything smaller gets the small
        // size.
        var size = DpCompare.compare(minDp, SizeTokens.LARGE_THRESHOLD) >= 0 ? SizeDefaults.LARGE_SIZE
                : DpCompare.compare(minDp, SizeTokens.MEDIUM_THRESHOLD) >= 0 ? SizeTokens.MEDIUM_SIZE : SizeTokens.SMALL_SIZE;

        var px = container.roundToPx(size);
        if (((px >= 0 ? 1 : 0) & (px >= 0 ? 1 : 0)) == 0) {
            Preconditions.throwIllegalArgument("width and height must be >= 0");
        }

        // Giving the same px as both minimum and maximum forces the child to exactly px by px.
        Placeable placeable = layoutMeasurable.measure(Constraints.fixed(px, px, px, px));
        return container.layout(placeable.width, placeable.height, EmptyMaps.EMPTY, new PlaceLambda(placeable, 2));
    }
}

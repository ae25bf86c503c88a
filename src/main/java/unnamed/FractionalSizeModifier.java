/*
 * Measures a child at a fraction of the incoming maximum size on each bounded axis the orientation
 * allows, fixing that axis to the scaled value, and reports a layout as large as the measured
 * child. Axes that are unbounded or excluded by the orientation pass the incoming range through
 * unchanged.
 */
package unnamed;

public final class FractionalSizeModifier extends FractionalBase implements Measurer {

    public Orientation orientation;

    public float fraction;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
        int minWidth;
        int maxWidth;
        // A bounded axis that the orientation does not exclude is scaled by the fraction and clamped
        if (Constraints.hasBoundedWidth(j) && this.orientation != Orientation.Vertical) {
            // Example: maxWidth 400, minWidth 0 and fraction 0.5 give 200; fraction 1.2 gives 480,
            // which is capped to 400. The clamped value becomes both min and max, so the child's
            // width is exact.
            int scaledWidth = Math.round(Constraints.maxWidth(j) * this.fraction);
            int lowerWidth = Constraints.minWidth(j);
            minWidth = Constraints.maxWidth(j);
            if (scaledWidth < lowerWidth) {
                scaledWidth = lowerWidth;
            }
            if (scaledWidth <= minWidth) {
                minWidth = scaledWidth;
            }
            maxWidth = minWidth;
        } else {
            minWidth = Constraints.minWidth(j);
            maxWidth = Constraints.maxWidth(j);
        }
        int minHeight;
        int maxHeight;
        // Height follows the same rule; only Horizontal orientation excludes it.
        if (Constraints.hasBoundedHeight(j) && this.orientation != Orientation.Horizontal) {
            int scaledHeight = Math.round(Constraints.maxHeight(j) * this.fraction);
            int lowerHeight = Constraints.minHeight(j);
            minHeight = Constraints.maxHeight(j);
            if (scaledHeight < lowerHeight) {
                scaledHeight = lowerHeight;
            }
            if (scaledHeight <= minHeight) {
                minHeight = scaledHeight;
            }
            maxHeight = minHeight;
        } else {
            minHeight = Constraints.minHeight(j);
            maxHeight = Constraints.maxHeight(j);
        }
        Placeable placeableMeasure = measurable.measure(ConstraintFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        int i = placeableMeasure.width;
        // The reported size is the child's measured size, which can differ from the scaled bounds
        // if the child ignores them.
        return measureScope.layout(i, placeableMeasure.height, EmptyMaps.Empty, new PlacementLambda(placeableMeasure, 4));
    }
}

/*
 * Builds Material-style shape appearance models, either from theme attributes or from per-corner
 * and per-edge fields set on a builder. fromAttributes reads corner families and sizes through a
 * shared default with per-corner overrides; getCornerSize turns a dimension or fraction attribute
 * into an absolute or relative corner size. isRoundRect checks whether the builder's current shape
 * is a plain rounded rectangle for given bounds, and build copies the builder's twelve fields into
 * a new model.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceBuilder {
    /**
     * The builder's corners default to rounded with absolute size 0 and its edges to
     * ComposeConstants(0); isRoundRect expects edges of exactly that class.
     */
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public ComposeConstants topEdge;
    public ComposeConstants rightEdge;
    public ComposeConstants bottomEdge;
    public ComposeConstants leftEdge;

    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new ComposeConstants(0);
        this.rightEdge = new ComposeConstants(0);
        this.bottomEdge = new ComposeConstants(0);
        this.leftEdge = new ComposeConstants(0);
    }

    public static ShapeAppearanceModel fromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(0.0f);
        // Indexes 0 and 1 hold the appearance and overlay style ids; the array is recycled before
        // the second lookup because only those ids are needed.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleables.ShapeAppearance, defStyleAttr, defStyleRes);
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = typedArrayObtainStyledAttributes.getResourceId(1, 0);
        typedArrayObtainStyledAttributes.recycle();
        // An overlay resource is applied on top of the base appearance theme
        if (resourceId2 != 0) {
            // With an overlay present, the base style becomes the theme of a wrapped context and
            // the overlay becomes the style that is read, so overlay values take precedence.
            context = new ContextThemeWrapper(context, resourceId);
            resourceId = resourceId2;
        }
        TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(resourceId, Styleables.ShapeAppearanceOverlay);
        ShapeAppearanceModel shapeAppearanceModel;
        try {
            // Index 0 is the shared corner family; indexes 3, 4, 2 and 1 override top-left,
            // top-right, bottom-right and bottom-left. A base of 1 with no overrides gives all
            // four corners family 1.
            int i = typedArrayObtainStyledAttributes2.getInt(0, 0);
            int i2 = typedArrayObtainStyledAttributes2.getInt(3, i);
            int i3 = typedArrayObtainStyledAttributes2.getInt(4, i);
            int i4 = typedArrayObtainStyledAttributes2.getInt(2, i);
            int i5 = typedArrayObtainStyledAttributes2.getInt(1, i);
            // Likewise, size index 5 is the shared size, defaulting to 0 px, and indexes 8, 9, 7
            // and 6 override each corner, falling back to the shared size.
            CornerSize cornerSize2 = getCornerSize(typedArrayObtainStyledAttributes2, 5, cornerSize);
            CornerSize cornerSize3 = getCornerSize(typedArrayObtainStyledAttributes2, 8, cornerSize2);
            CornerSize cornerSize4 = getCornerSize(typedArrayObtainStyledAttributes2, 9, cornerSize2);
            CornerSize cornerSize5 = getCornerSize(typedArrayObtainStyledAttributes2, 7, cornerSize2);
            CornerSize cornerSize6 = getCornerSize(typedArrayObtainStyledAttributes2, 6, cornerSize2);
            shapeAppearanceModel = new ShapeAppearanceModel();
            shapeAppearanceModel.topLeftCorner = CornerFamilies.create(i2);
            shapeAppearanceModel.topLeftCornerSize = cornerSize3;
            shapeAppearanceModel.topRightCorner = CornerFamilies.create(i3);
            shapeAppearanceModel.topRightCornerSize = cornerSize4;
            shapeAppearanceModel.bottomRightCorner = CornerFamilies.create(i4);
            shapeAppearanceModel.bottomRightCornerSize = cornerSize5;
            shapeAppearanceModel.bottomLeftCorner = CornerFamilies.create(i5);
            shapeAppearanceModel.bottomLeftCornerSize = cornerSize6;
        } finally {
            // The finally block recycles the array even if reading a value throws.
            typedArrayObtainStyledAttributes2.recycle();
        }
        return shapeAppearanceModel;
    }

    /**
     * Type 5 is TypedValue.TYPE_DIMENSION, converted to whole pixels for the current display
     * metrics (for example 4dp at density 2.0 gives 8 px); type 6 is TYPE_FRACTION, read against a
     * base of 1, so 50% gives 0.5.
     */
    public static CornerSize getCornerSize(TypedArray typedArray, int i, CornerSize cornerSize) {
        TypedValue typedValuePeekValue = typedArray.peekValue(i);
        if (typedValuePeekValue != null) {
            int i2 = typedValuePeekValue.type;
            if (i2 == 5) {
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(typedValuePeekValue.data, typedArray.getResources().getDisplayMetrics()));
            }
            if (i2 == 6) {
                return new RelativeCornerSize(typedValuePeekValue.getFraction(1.0f, 1.0f));
            }
        }
        // A missing attribute or any other type yields the fallback unchanged.
        return cornerSize;
    }

    // True when all edges are default ones and all corners are rounded with the same size
    public final boolean isRoundRect(RectF bounds) {
        // The exact class is compared, so any subclass of ComposeConstants makes the result false.
        boolean z = (this.leftEdge.getClass().equals(ComposeConstants.class) && this.rightEdge.getClass().equals(ComposeConstants.class) && this.topEdge.getClass().equals(ComposeConstants.class) && this.bottomEdge.getClass().equals(ComposeConstants.class));
        float cornerSize = this.topLeftCornerSize.getCornerSize(bounds);
        // Sizes are resolved against the bounds before comparing, and exact float equality is
        // required.
        boolean sameSize = this.topRightCornerSize.getCornerSize(bounds) == cornerSize && this.bottomLeftCornerSize.getCornerSize(bounds) == cornerSize && this.bottomRightCornerSize.getCornerSize(bounds) == cornerSize;
        boolean rounded = (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
        return z && sameSize && rounded;
    }

    /**
     * The model receives the builder's objects by reference, so later changes to a shared corner
     * or edge object are seen by both.
     */
    public final ShapeAppearanceModel build() {
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel(0);
        shapeAppearanceModel.topLeftCorner = this.topLeftCorner;
        shapeAppearanceModel.topRightCorner = this.topRightCorner;
        shapeAppearanceModel.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceModel.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceModel.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceModel.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceModel.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceModel.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceModel.topEdge = this.topEdge;
        shapeAppearanceModel.rightEdge = this.rightEdge;
        shapeAppearanceModel.bottomEdge = this.bottomEdge;
        shapeAppearanceModel.leftEdge = this.leftEdge;
        return shapeAppearanceModel;
    }

    /**
     * This constructor sets nothing, leaving every corner, size and edge null until assigned.
     */
    public ShapeAppearanceBuilder(int i) {}
}

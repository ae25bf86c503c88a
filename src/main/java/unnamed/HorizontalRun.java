/*
 * Computes a widget's horizontal size and position over a graph of resolution anchors and size
 * nodes that it shares with the widget's vertical run and with its parent. measure() takes runType
 * from dimensionBehaviors[0], resolves any width that is already known, and wires the start and
 * end anchors and the size node to the parent's run, to neighbour anchors or to the vertical run.
 * resolve(LayoutPass) then derives an unresolved width from a parent percentage, from a ratio of
 * the vertical size, or from the space between targets. Ratio sizing can also set the vertical
 * run's size. It then places the start and end anchors by bias. updateLayoutPosition copies the
 * resolved start into the widget, and clearState and resetRun clear the run's state.
 */
package unnamed;

import java.util.ArrayList;

public final class HorizontalRun extends DimensionRun {
    /**
     * Scratch output for computeDimensions, shared by every instance and every call: index 0
     * receives the width and index 1 the height, and callers read them straight after the call
     * that filled them.
     */
    public static final int[] dimensions = new int[2];

    // Fits a size with the given ratio into the available space; side -1 uses whichever side fits.
    public static void computeDimensions(int[] outSize, int wMin, int wMax, int hMin, int hMax, float ratio, int dimensionRatioSide) {
        // The available spans are max minus min on each axis. Side 0 derives the width from the
        // height (height 100 at ratio 1.5 gives 150). Side 1 derives the height as width times
        // ratio. Any side other than -1, 0 or 1 writes nothing.
        int wNew = wMax - wMin;
        int hNew = hMax - hMin;
        if (dimensionRatioSide != -1) {
            if (dimensionRatioSide == 0) {
                int wNew2 = (int) ((hNew * ratio) + 0.5f);
                outSize[0] = wNew2;
                outSize[1] = hNew;
                return;
            } else if (dimensionRatioSide != 1) {
                return;
            } else {
                int hNew2 = (int) ((wNew * ratio) + 0.5f);
                outSize[0] = wNew;
                outSize[1] = hNew2;
                return;
            }
        }
        // Side -1 first tries the width derived from the full height, then the height derived from
        // the full width. Example: spans 300 by 100 at ratio 2 give wCalc 200, which fits, so the
        // result is 200 by 100. If neither fits, outSize keeps whatever it held before.
        int wCalc = (int) ((hNew * ratio) + 0.5f);
        int hCalc = (int) ((wNew / ratio) + 0.5f);
        if (wCalc <= wNew) {
            outSize[0] = wCalc;
            outSize[1] = hNew;
        } else if (hCalc <= hNew) {
            outSize[0] = wNew;
            outSize[1] = hCalc;
        }
    }

    public HorizontalRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    public final void resolve(LayoutPass layoutPass) {
        // Unless stateOf reports 3 for resolutionState, the run sizes itself and then positions
        // its anchors; when it does report 3, both widget anchors go to resolveAnchors at the
        // bottom instead.
        int i10 = this.resolutionState;
        if (LayoutUtils.stateOf(i10) != 3) {
            ResolutionNode resolutionNode = this.resolution;
            boolean z = resolutionNode.resolved;
            ResolutionAnchor resolutionAnchor2 = this.start;
            ResolutionAnchor resolutionAnchor3 = this.end;
            // The labelled block lets the top-and-bottom ratio branches skip the rest of the
            // sizing and still reach the positioning step below, instead of returning.
            sizing: {
                // Sizing only happens while the size node is unresolved and runType is 3;
                // horizontalBehavior 2 takes the parent-percentage path, 3 takes the ratio paths,
                // and any other value sizes nothing here.
                if (!z && this.runType == 3) {
                    ConstraintWidget constraintWidget = this.widget;
                    int i11 = constraintWidget.horizontalBehavior;
                    DimensionRun dimensionRun = constraintWidget.verticalRun;
                    if (i11 != 2) {
                        if (i11 == 3) {
                            int i12 = constraintWidget.matchConstraintType;
                            // Match types other than 0 and 3 take the width from the vertical
                            // run's current size value, which is read whether or not that node is
                            // resolved. Example: height 100 at ratio 1.5 gives 150 for side 1 or
                            // -1; side 0 divides instead, giving 67; any other side gives 0.
                            if (i12 != 0 && i12 != 3) {
                                int ratioSide = constraintWidget.dimensionRatioSide;
                                int size;
                                if (ratioSide != -1) {
                                    if (ratioSide == 0) {
                                        float scaled = dimensionRun.resolution.value / constraintWidget.dimensionRatio;
                                        size = (int) (scaled + 0.5f);
                                    } else if (ratioSide != 1) {
                                        size = 0;
                                    } else {
                                        float otherSize = dimensionRun.resolution.value;
                                        float ratio = constraintWidget.dimensionRatio;
                                        size = (int) ((otherSize * ratio) + 0.5f);
                                    }
                                } else {
                                    float otherSize = dimensionRun.resolution.value;
                                    float ratio = constraintWidget.dimensionRatio;
                                    size = (int) ((otherSize * ratio) + 0.5f);
                                }
                                resolutionNode.resolve(size);
                            } else {
                                // Match types 0 and 3 choose a strategy from which of the four
                                // sides have targets, and each strategy writes both this run's
                                // size and the vertical run's size.
                                ResolutionAnchor resolutionAnchor4 = dimensionRun.start;
                                ResolutionAnchor resolutionAnchor5 = dimensionRun.end;
                                boolean hasLeft = constraintWidget.left.target != null;
                                boolean hasTop = constraintWidget.top.target != null;
                                boolean hasRight = constraintWidget.right.target != null;
                                boolean hasBottom = constraintWidget.bottom.target != null;
                                int i13 = constraintWidget.dimensionRatioSide;
                                // With all four sides connected, the ratio is fitted by
                                // computeDimensions into the box between the edges (targets plus
                                // or minus margins), using the shared dimensions array.
                                if (hasLeft && hasTop && hasRight && hasBottom) {
                                    float f = constraintWidget.dimensionRatio;
                                    boolean otherStartResolved = resolutionAnchor4.resolved;
                                    ArrayList otherStartTargets = resolutionAnchor4.targets;
                                    int[] iArr = HorizontalRun.dimensions;
                                    // If the vertical anchors are already resolved, their own
                                    // values bound the height and only the horizontal targets are
                                    // read; the method then returns whether or not sizing was
                                    // possible, so positioning is skipped.
                                    if (otherStartResolved && resolutionAnchor5.resolved) {
                                        if (resolutionAnchor2.valid && resolutionAnchor3.valid) {
                                            computeDimensions(iArr, ((ResolutionAnchor) resolutionAnchor2.targets.get(0)).value + resolutionAnchor2.margin, ((ResolutionAnchor) resolutionAnchor3.targets.get(0)).value - resolutionAnchor3.margin, resolutionAnchor4.value + resolutionAnchor4.margin,
                                                    resolutionAnchor5.value - resolutionAnchor5.margin, f, i13);
                                            resolutionNode.resolve(iArr[0]);
                                            this.widget.verticalRun.resolution.resolve(iArr[1]);
                                            return;
                                        }
                                        return;
                                    }
                                    // In the mirrored case, resolved horizontal anchors bound the
                                    // width and the vertical targets bound the height; execution
                                    // then continues to the all-targets fit below.
                                    if (resolutionAnchor2.resolved && resolutionAnchor3.resolved) {
                                        if (!resolutionAnchor4.valid || !resolutionAnchor5.valid) {
                                            return;
                                        }
                                        computeDimensions(iArr, resolutionAnchor2.value + resolutionAnchor2.margin, resolutionAnchor3.value - resolutionAnchor3.margin, ((ResolutionAnchor) otherStartTargets.get(0)).value + resolutionAnchor4.margin,
                                                ((ResolutionAnchor) resolutionAnchor5.targets.get(0)).value - resolutionAnchor5.margin, f, i13);
                                        resolutionNode.resolve(iArr[0]);
                                        this.widget.verticalRun.resolution.resolve(iArr[1]);
                                    }
                                    // The all-targets fit reads the first target of each of the
                                    // four anchors, so it needs every anchor valid; a single
                                    // invalid one ends the whole method, positioning included.
                                    if (!resolutionAnchor2.valid || !resolutionAnchor3.valid || !resolutionAnchor4.valid || !resolutionAnchor5.valid) {
                                        return;
                                    }
                                    computeDimensions(iArr, ((ResolutionAnchor) resolutionAnchor2.targets.get(0)).value + resolutionAnchor2.margin, ((ResolutionAnchor) resolutionAnchor3.targets.get(0)).value - resolutionAnchor3.margin,
                                            ((ResolutionAnchor) otherStartTargets.get(0)).value + resolutionAnchor4.margin, ((ResolutionAnchor) resolutionAnchor5.targets.get(0)).value - resolutionAnchor5.margin, f, i13);
                                    resolutionNode.resolve(iArr[0]);
                                    this.widget.verticalRun.resolution.resolve(iArr[1]);
                                } else if (hasLeft && hasRight) {
                                    if (!resolutionAnchor2.valid || !resolutionAnchor3.valid) {
                                        return;
                                    }
                                    float f2 = constraintWidget.dimensionRatio;
                                    int i16 = ((ResolutionAnchor) resolutionAnchor2.targets.get(0)).value + resolutionAnchor2.margin;
                                    int i17 = ((ResolutionAnchor) resolutionAnchor3.targets.get(0)).value - resolutionAnchor3.margin;
                                    // Side 1 divides: span 200 at ratio 2 gives height 100, and if
                                    // limitDimension cut that to 80, the width becomes 160 to keep
                                    // the ratio. Sides -1 and 0 multiply instead and divide back.
                                    // Any other side sets nothing.
                                    if (i13 != -1 && i13 != 0) {
                                        if (i13 == 1) {
                                            int width = limitDimension(i17 - i16, 0);
                                            int height = (int) ((width / f2) + 0.5f);
                                            int limitedHeight = limitDimension(height, 1);
                                            resolutionNode.resolve(height != limitedHeight ? (int) ((limitedHeight * f2) + 0.5f) : width);
                                            this.widget.verticalRun.resolution.resolve(limitedHeight);
                                        }
                                    } else {
                                        int width = limitDimension(i17 - i16, 0);
                                        int height = (int) ((width * f2) + 0.5f);
                                        int limitedHeight = limitDimension(height, 1);
                                        resolutionNode.resolve(height != limitedHeight ? (int) ((limitedHeight / f2) + 0.5f) : width);
                                        this.widget.verticalRun.resolution.resolve(limitedHeight);
                                    }
                                } else if (hasTop && hasBottom) {
                                    if (!resolutionAnchor4.valid || !resolutionAnchor5.valid) {
                                        return;
                                    }
                                    float f4 = constraintWidget.dimensionRatio;
                                    int i29 = ((ResolutionAnchor) resolutionAnchor4.targets.get(0)).value + resolutionAnchor4.margin;
                                    int i30 = ((ResolutionAnchor) resolutionAnchor5.targets.get(0)).value - resolutionAnchor5.margin;
                                    if (i13 != -1) {
                                        if (i13 == 0) {
                                            int height = limitDimension(i30 - i29, 1);
                                            int width = (int) ((height * f4) + 0.5f);
                                            int limitedWidth = limitDimension(width, 0);
                                            int finalHeight = width != limitedWidth ? (int) ((limitedWidth / f4) + 0.5f) : height;
                                            resolutionNode.resolve(limitedWidth);
                                            this.widget.verticalRun.resolution.resolve(finalHeight);
                                            // Breaking out of the block instead of returning lets
                                            // the newly sized run go on to position its anchors.
                                            break sizing;
                                        }
                                        if (i13 != 1) {
                                            break sizing;
                                        }
                                    }
                                    int height = limitDimension(i30 - i29, 1);
                                    int width = (int) ((height / f4) + 0.5f);
                                    int limitedWidth = limitDimension(width, 0);
                                    int finalHeight = width != limitedWidth ? (int) ((limitedWidth * f4) + 0.5f) : height;
                                    resolutionNode.resolve(limitedWidth);
                                    this.widget.verticalRun.resolution.resolve(finalHeight);
                                }
                            }
                        }
                    } else {
                        // Percentage sizing waits for the parent's horizontal size: parent width
                        // 400 with widthPercent 0.25 gives 100. With no parent, or an unresolved
                        // parent, nothing is set.
                        ConstraintWidget constraintWidget2 = constraintWidget.parent;
                        if (constraintWidget2 != null) {
                            ResolutionNode parentResolution = constraintWidget2.horizontalRun.resolution;
                            if (parentResolution.resolved) {
                                float f5 = constraintWidget.widthPercent;
                                resolutionNode.resolve((int) ((parentResolution.value * f5) + 0.5f));
                            }
                        }
                    }
                }
            }
            // Positioning needs both anchors valid and at least one of the start, end or size
            // still unresolved. Except on the matchMode 1 path, each anchor's first target is read
            // without a size check.
            boolean z3 = resolutionAnchor2.valid;
            ArrayList arrayList = resolutionAnchor2.targets;
            if (z3) {
                boolean endValid = resolutionAnchor3.valid;
                ArrayList endTargets = resolutionAnchor3.targets;
                if (endValid && (!resolutionAnchor2.resolved || !resolutionAnchor3.resolved || !resolutionNode.resolved)) {
                    if (!resolutionNode.resolved && this.runType == 3) {
                        ConstraintWidget constraintWidget3 = this.widget;
                        // A widget with horizontalBehavior 0 outside a chain takes both edges
                        // straight from its targets, each plus its own margin, and the size is
                        // their difference. Example: targets 10 and 110 with margins 8 and -8 give
                        // edges 18 and 102 and size 84.
                        if (constraintWidget3.horizontalBehavior == 0 && !constraintWidget3.isInChain()) {
                            ResolutionAnchor resolutionAnchor7 = (ResolutionAnchor) arrayList.get(0);
                            ResolutionAnchor resolutionAnchor8 = (ResolutionAnchor) endTargets.get(0);
                            int i38 = resolutionAnchor7.value + resolutionAnchor2.margin;
                            int i39 = resolutionAnchor8.value + resolutionAnchor3.margin;
                            resolutionAnchor2.resolve(i38);
                            resolutionAnchor3.resolve(i39);
                            resolutionNode.resolve(i39 - i38);
                            return;
                        }
                    }
                    // With matchMode 1, the size fills the space between the edges and is capped
                    // by the node's maximum. It is then raised to at least minDimension and, when
                    // maxDimension is positive, capped by it. Example: edges 8 and 292 give 284;
                    // with a larger maximum, minDimension 0 and maxDimension 200, the size is 200.
                    if (!resolutionNode.resolved && this.runType == 3 && this.matchMode == 1 && arrayList.size() > 0 && endTargets.size() > 0) {
                        ResolutionAnchor resolutionAnchor9 = (ResolutionAnchor) arrayList.get(0);
                        ResolutionAnchor resolutionAnchor10 = (ResolutionAnchor) endTargets.get(0);
                        int i40 = resolutionAnchor9.value + resolutionAnchor2.margin;
                        int available = Math.min(resolutionAnchor10.value + resolutionAnchor3.margin - i40, resolutionNode.maximum);
                        ConstraintWidget constraintWidget4 = this.widget;
                        int i43 = constraintWidget4.maxDimension;
                        int bounded = Math.max(constraintWidget4.minDimension, available);
                        resolutionNode.resolve(i43 > 0 ? Math.min(i43, bounded) : bounded);
                    }
                    // Once the size is known, the start is placed by bias within the free space.
                    // If both targets are the same anchor, the bias is forced to 0.5 and the
                    // margins are dropped. Example: edges 8 and 292, size 200 and bias 0.5 give
                    // start 50 and end 250.
                    if (resolutionNode.resolved) {
                        ResolutionAnchor resolutionAnchor11 = (ResolutionAnchor) arrayList.get(0);
                        ResolutionAnchor resolutionAnchor12 = (ResolutionAnchor) endTargets.get(0);
                        int i7 = resolutionAnchor11.value;
                        int i44 = resolutionAnchor2.margin + i7;
                        int i8 = resolutionAnchor12.value;
                        int i45 = resolutionAnchor3.margin + i8;
                        float f6 = this.widget.bias;
                        if (resolutionAnchor11 == resolutionAnchor12) {
                            f6 = 0.5f;
                        } else {
                            i7 = i44;
                            i8 = i45;
                        }
                        resolutionAnchor2.resolve((int) ((((i8 - i7) - resolutionNode.value) * f6) + (i7 + 0.5f)));
                        resolutionAnchor3.resolve(resolutionAnchor2.value + resolutionNode.value);
                    }
                }
            }
            return;
        }
        ConstraintWidget constraintWidget5 = this.widget;
        resolveAnchors(constraintWidget5.left, constraintWidget5.right, 0);
    }

    @Override
    public final void clearState() {
        // Unlike resetRun, this also drops dependencyNode and calls reset on the size node as well
        // as on both anchors.
        this.dependencyNode = null;
        this.start.reset();
        this.end.reset();
        this.resolution.reset();
        this.resolved = false;
    }

    @Override
    public final boolean canSkip() {
        // Only a run with runType 3 whose widget's horizontalBehavior is not 0 reports that it
        // cannot be skipped.
        if (this.runType != 3 || this.widget.horizontalBehavior == 0) {
            return true;
        }
        return false;
    }

    /**
     * A lighter reset than clearState: dependencyNode is kept and the size node is not reset; only
     * its resolved flag is cleared, and each anchor's resolved flag is cleared again after its
     * reset.
     */
    public final void resetRun() {
        this.resolved = false;
        ResolutionAnchor resolutionAnchor = this.start;
        resolutionAnchor.reset();
        resolutionAnchor.resolved = false;
        ResolutionAnchor resolutionAnchor2 = this.end;
        resolutionAnchor2.reset();
        resolutionAnchor2.resolved = false;
        this.resolution.resolved = false;
    }

    @Override
    public final void measure() {
        ConstraintWidget constraintWidget = this.widget;
        ResolutionNode resolutionNode = this.resolution;
        // A fixed-size widget resolves its width at once, which sends it down the known-size
        // anchor wiring below.
        if (constraintWidget.hasFixedSize) {
            resolutionNode.resolve(constraintWidget.getWidth());
        }
        boolean z = resolutionNode.resolved;
        ArrayList dependents = resolutionNode.dependents;
        ArrayList targets = resolutionNode.targets;
        ResolutionAnchor resolutionAnchor = this.end;
        ResolutionAnchor resolutionAnchor2 = this.start;
        // For an unresolved size, runType is refreshed from dimensionBehaviors[0]; type 1 resolves
        // to the widget's own width.
        if (!z) {
            ConstraintWidget constraintWidget2 = this.widget;
            int i = constraintWidget2.dimensionBehaviors[0];
            this.runType = i;
            if (i != 3) {
                // Type 4 inside a parent whose horizontal behaviour is 1 or 4 spans the parent
                // minus both margins and is pinned to the parent's edges. Example: parent width
                // 360 with margins 16 and 16 gives 328.
                if (i == 4) {
                    ConstraintWidget constraintWidget4 = constraintWidget2.parent;
                    if (constraintWidget4 != null && (constraintWidget4.dimensionBehaviors[0] == 1 || constraintWidget4.dimensionBehaviors[0] == 4)) {
                        int width = constraintWidget4.getWidth();
                        DimensionRun parentRun = constraintWidget4.horizontalRun;
                        int margin2 = width - this.widget.left.getMargin() - this.widget.right.getMargin();
                        DimensionRun.connect(resolutionAnchor2, parentRun.start, this.widget.left.getMargin());
                        DimensionRun.connect(resolutionAnchor, parentRun.end, -this.widget.right.getMargin());
                        resolutionNode.resolve(margin2);
                        return;
                    }
                }
                if (i == 1) {
                    resolutionNode.resolve(constraintWidget2.getWidth());
                }
            }
        } else if (this.runType == 4) {
            ConstraintWidget constraintWidget5 = this.widget;
            ConstraintWidget constraintWidget6 = constraintWidget5.parent;
            if (constraintWidget6 != null && (constraintWidget6.dimensionBehaviors[0] == 1 || constraintWidget6.dimensionBehaviors[0] == 4)) {
                DimensionRun.connect(resolutionAnchor2, constraintWidget6.horizontalRun.start, constraintWidget5.left.getMargin());
                DimensionRun.connect(resolutionAnchor, constraintWidget6.horizontalRun.end, -this.widget.right.getMargin());
                return;
            }
        }
        // A resolved fixed-size widget links its edges with fixed offsets. A left target alone
        // puts the end at start plus the size. A right target alone puts the start at end minus
        // the size.
        if (resolutionNode.resolved) {
            ConstraintWidget constraintWidget7 = this.widget;
            if (constraintWidget7.hasFixedSize) {
                ConstraintAnchor[] constraintAnchorArr = constraintWidget7.anchors;
                ConstraintAnchor constraintAnchor = constraintAnchorArr[0];
                ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
                if (constraintAnchor2 != null && constraintAnchorArr[1].target != null) {
                    // Chain members only record their margins on the two anchors and return.
                    if (constraintWidget7.isInChain()) {
                        resolutionAnchor2.margin = this.widget.anchors[0].getMargin();
                        resolutionAnchor.margin = -this.widget.anchors[1].getMargin();
                        return;
                    }
                    ResolutionAnchor resolutionAnchor3 = DimensionRun.resolutionAnchorOf(this.widget.anchors[0]);
                    if (resolutionAnchor3 != null) {
                        DimensionRun.connect(resolutionAnchor2, resolutionAnchor3, this.widget.anchors[0].getMargin());
                    }
                    ResolutionAnchor resolutionAnchor4 = DimensionRun.resolutionAnchorOf(this.widget.anchors[1]);
                    if (resolutionAnchor4 != null) {
                        DimensionRun.connect(resolutionAnchor, resolutionAnchor4, -this.widget.anchors[1].getMargin());
                    }
                    resolutionAnchor2.updated = true;
                    resolutionAnchor.updated = true;
                    return;
                } else if (constraintAnchor2 != null) {
                    ResolutionAnchor resolutionAnchor5 = DimensionRun.resolutionAnchorOf(constraintAnchor);
                    if (resolutionAnchor5 != null) {
                        DimensionRun.connect(resolutionAnchor2, resolutionAnchor5, this.widget.anchors[0].getMargin());
                        DimensionRun.connect(resolutionAnchor, resolutionAnchor2, resolutionNode.value);
                        return;
                    }
                    return;
                } else if (constraintAnchorArr[1].target != null) {
                    ResolutionAnchor resolutionAnchor6 = DimensionRun.resolutionAnchorOf(constraintAnchorArr[1]);
                    if (resolutionAnchor6 != null) {
                        DimensionRun.connect(resolutionAnchor, resolutionAnchor6, -this.widget.anchors[1].getMargin());
                        DimensionRun.connect(resolutionAnchor2, resolutionAnchor, -resolutionNode.value);
                        return;
                    }
                    return;
                } else if (constraintWidget7 instanceof Guideline) {
                    return;
                } else {
                    // An unconnected widget attaches its start to the parent's start with
                    // getSideMargin, unless getAnchor(7) has a target.
                    if (constraintWidget7.parent == null || constraintWidget7.getAnchor(7).target != null) {
                        return;
                    }
                    DimensionRun.connect(resolutionAnchor2, constraintWidget7.parent.horizontalRun.start, constraintWidget7.getSideMargin());
                    DimensionRun.connect(resolutionAnchor, resolutionAnchor2, resolutionNode.value);
                    return;
                }
            }
        }
        // With runType 3, the size node is linked to the vertical run's size, or for
        // horizontalBehavior 2 to the parent's verticalRun resolution, which resolve reads when
        // deriving the width.
        if (this.runType == 3) {
            ConstraintWidget constraintWidget8 = this.widget;
            int i2 = constraintWidget8.horizontalBehavior;
            DimensionRun dimensionRun = constraintWidget8.verticalRun;
            if (i2 != 2) {
                if (i2 == 3) {
                    // matchConstraintType 3 makes this run the owner of its own and the vertical
                    // run's anchors and size node. Barrier-linked widgets then depend on the
                    // vertical size and both vertical edges, chain members link the two sizes both
                    // ways, and all other widgets only make the vertical size target this node.
                    if (constraintWidget8.matchConstraintType == 3) {
                        resolutionAnchor2.owner = this;
                        resolutionAnchor.owner = this;
                        dimensionRun.start.owner = this;
                        dimensionRun.end.owner = this;
                        resolutionNode.owner = this;
                        if (constraintWidget8.isBarrierLinked()) {
                            targets.add(this.widget.verticalRun.resolution);
                            this.widget.verticalRun.resolution.dependents.add(resolutionNode);
                            DimensionRun otherRun = this.widget.verticalRun;
                            otherRun.resolution.owner = this;
                            targets.add(otherRun.start);
                            targets.add(this.widget.verticalRun.end);
                            this.widget.verticalRun.start.dependents.add(resolutionNode);
                            this.widget.verticalRun.end.dependents.add(resolutionNode);
                        } else if (this.widget.isInChain()) {
                            this.widget.verticalRun.resolution.targets.add(resolutionNode);
                            dependents.add(this.widget.verticalRun.resolution);
                        } else {
                            this.widget.verticalRun.resolution.targets.add(resolutionNode);
                        }
                    } else {
                        // Other match types make this size depend on the vertical size and both
                        // vertical edges, and make both of this run's edges depend on this size.
                        ResolutionNode resolutionNode3 = dimensionRun.resolution;
                        targets.add(resolutionNode3);
                        resolutionNode3.dependents.add(resolutionNode);
                        this.widget.verticalRun.start.dependents.add(resolutionNode);
                        this.widget.verticalRun.end.dependents.add(resolutionNode);
                        resolutionNode.updated = true;
                        dependents.add(resolutionAnchor2);
                        dependents.add(resolutionAnchor);
                        resolutionAnchor2.targets.add(resolutionNode);
                        resolutionAnchor.targets.add(resolutionNode);
                    }
                }
            } else {
                ConstraintWidget constraintWidget9 = constraintWidget8.parent;
                if (constraintWidget9 != null) {
                    ResolutionNode resolutionNode5 = constraintWidget9.verticalRun.resolution;
                    targets.add(resolutionNode5);
                    resolutionNode5.dependents.add(resolutionNode);
                    resolutionNode.updated = true;
                    dependents.add(resolutionAnchor2);
                    dependents.add(resolutionAnchor);
                }
            }
        }
        // Edge wiring for runs that did not return above: the size may still be unknown, so the
        // edges are linked through the size node rather than by fixed offsets.
        ConstraintWidget constraintWidget10 = this.widget;
        ConstraintAnchor[] constraintAnchorArr2 = constraintWidget10.anchors;
        ConstraintAnchor constraintAnchor3 = constraintAnchorArr2[0];
        ConstraintAnchor constraintAnchor4 = constraintAnchor3.target;
        if (constraintAnchor4 != null && constraintAnchorArr2[1].target != null) {
            if (constraintWidget10.isInChain()) {
                resolutionAnchor2.margin = this.widget.anchors[0].getMargin();
                resolutionAnchor.margin = -this.widget.anchors[1].getMargin();
                return;
            }
            // With both sides connected, the run registers itself as a dependency of both target
            // anchors and records resolutionState 4.
            ResolutionAnchor resolutionAnchor7 = DimensionRun.resolutionAnchorOf(constraintAnchorArr2[0]);
            ResolutionAnchor resolutionAnchor8 = DimensionRun.resolutionAnchorOf(this.widget.anchors[1]);
            resolutionAnchor7.addDependency(this);
            resolutionAnchor8.addDependency(this);
            this.resolutionState = 4;
            return;
        } else if (constraintAnchor4 != null) {
            ResolutionAnchor resolutionAnchor9 = DimensionRun.resolutionAnchorOf(constraintAnchor3);
            if (resolutionAnchor9 != null) {
                DimensionRun.connect(resolutionAnchor2, resolutionAnchor9, this.widget.anchors[0].getMargin());
                // The end is tied to the start through linkDependency with 1 and the size node;
                // the right-only case below passes -1 and ties the start to the end instead.
                linkDependency(resolutionAnchor, resolutionAnchor2, 1, resolutionNode);
                return;
            }
            return;
        } else if (constraintAnchorArr2[1].target != null) {
            ResolutionAnchor resolutionAnchor10 = DimensionRun.resolutionAnchorOf(constraintAnchorArr2[1]);
            if (resolutionAnchor10 != null) {
                DimensionRun.connect(resolutionAnchor, resolutionAnchor10, -this.widget.anchors[1].getMargin());
                linkDependency(resolutionAnchor2, resolutionAnchor, -1, resolutionNode);
                return;
            }
            return;
        } else if (constraintWidget10 instanceof Guideline) {
            return;
        } else {
            ConstraintWidget constraintWidget11 = constraintWidget10.parent;
            if (constraintWidget11 != null) {
                DimensionRun.connect(resolutionAnchor2, constraintWidget11.horizontalRun.start, constraintWidget10.getSideMargin());
                linkDependency(resolutionAnchor, resolutionAnchor2, 1, resolutionNode);
            }
        }
    }

    @Override
    public final void updateLayoutPosition() {
        ResolutionAnchor resolutionAnchor = this.start;
        if (resolutionAnchor.resolved) {
            // Until the start anchor is resolved, the widget's horizontalPosition keeps its
            // previous value.
            this.widget.horizontalPosition = resolutionAnchor.value;
        }
    }

    @Override
    public final String toString() {
        return "HorizontalRun " + this.widget.debugName;
    }
}

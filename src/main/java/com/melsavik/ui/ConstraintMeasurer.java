/*
 * Turns a solver widget's dimension behaviours into Android measure specs, measures the widget's
 * companion view with them, and writes the resulting size and baseline back into a
 * ConstraintWidgetMeasure. The padding fields and parentWidth/parentHeight must be set before
 * measure is called, because every WRAP_CONTENT, MATCH_PARENT and MATCH_CONSTRAINT spec is derived
 * from them through ViewGroup.getChildMeasureSpec. A measure is skipped when the view's previous
 * size, baseline and specs still fit. A second measure runs when min/max bounds or a dimension
 * ratio change the first result.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Measures the child views of a ConstraintLayout for the constraint solver.
 */
public final class ConstraintMeasurer {

    /**
     * Its optimization level gates two steps in measure: bit 256 allows reusing the previous
     * measure, and bit 1 turns off the ratio adjustment.
     */
    public final ConstraintLayout layout;
    public final ConstraintLayout parentLayout;
    /**
     * Top and bottom padding are summed into the height padding, while horizontalPadding alone
     * serves as the width padding.
     */
    public int topPadding;
    public int bottomPadding;
    public int horizontalPadding;
    public int verticalPadding;
    // measure specs of the layout
    public int parentWidth;
    public int parentHeight;

    public ConstraintMeasurer(ConstraintLayout layout, ConstraintLayout parentLayout) {
        this.layout = layout;
        this.parentLayout = parentLayout;
    }

    /**
     * Tells whether a spec used earlier can stand in for a new one. This holds when the two are
     * equal, or when the new spec is EXACTLY, the old one was AT_MOST or UNSPECIFIED, and the
     * child already measured exactly the new size. Example: old AT_MOST 300, new EXACTLY 200 and
     * childDimension 200 give true; with childDimension 180 the result is false.
     */
    public static boolean isMeasureSpecCompatible(int childMeasureSpec, int parentMeasureSpec, int childDimension) {
        if (childMeasureSpec == parentMeasureSpec) {
            return true;
        }

        int childSpecMode = View.MeasureSpec.getMode(childMeasureSpec);
        int parentSpecMode = View.MeasureSpec.getMode(parentMeasureSpec);
        int parentSpecSize = View.MeasureSpec.getSize(parentMeasureSpec);
        return parentSpecMode == View.MeasureSpec.EXACTLY
                && (childSpecMode == View.MeasureSpec.AT_MOST || childSpecMode == View.MeasureSpec.UNSPECIFIED)
                && childDimension == parentSpecSize;
    }

    /**
     * Fills measure's measuredWidth, measuredHeight, measuredBaseline, measuredHasBaseline and
     * changed from the widget's behaviours and its companion view, updating the widget's last
     * specs whenever the view is actually measured.
     */
    public final void measure(ConstraintWidget widget,
                              final ConstraintWidgetMeasure measure) {
        final ConstraintAnchor leftAnchor = widget.leftAnchor;
        final ConstraintAnchor rightAnchor = widget.rightAnchor;

        // A gone widget reports zero size and baseline and returns before any spec is built, so
        // measuredHasBaseline and changed keep their earlier values.
        if (widget.visibility == View.GONE) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
            return;
        }

        // Widgets without a referenceWidget are not measured at all, and measure is left as it
        // came in.
        if (widget.referenceWidget != null) {
            Object layoutState = ConstraintLayout.H;
            DimensionBehaviour horizontalBehavior = measure.horizontalBehavior;
            DimensionBehaviour verticalBehavior = measure.verticalBehavior;
            int horizontalDimension = measure.width;
            int verticalDimension = measure.height;
            int widthSpec;
            int heightSpec;

            int heightPadding = topPadding + bottomPadding;
            int widthPadding = horizontalPadding;
            View child = widget.companionView;
            switch (horizontalBehavior) {
                case FIXED:
                    // FIXED takes the solver's width as an exact spec.
                    widthSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, View.MeasureSpec.EXACTLY);
                    break;
                case WRAP_CONTENT:
                    // With WRAP_CONTENT, getChildMeasureSpec gives AT_MOST of the parent size
                    // minus padding when the parent spec is EXACTLY or AT_MOST, and UNSPECIFIED
                    // when the parent spec is UNSPECIFIED.
                    widthSpec = ViewGroup.getChildMeasureSpec(parentWidth, widthPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case MATCH_PARENT: {
                    int horizontalMargins = 0;
                    if (rightAnchor != null) {
                        horizontalMargins = horizontalMargins + rightAnchor.margin;
                    }

                    if (leftAnchor != null) {
                        horizontalMargins = horizontalMargins + leftAnchor.margin;
                    }

                    // The anchor margins count as extra padding, so the view fills only the space
                    // left. Example: parent EXACTLY 400, padding 16 and margins 8 + 8 give EXACTLY
                    // 368.
                    widthSpec = ViewGroup.getChildMeasureSpec(parentWidth, widthPadding + horizontalMargins, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                }
                case MATCH_CONSTRAINT: {
                    // MATCH_CONSTRAINT starts from a wrap spec, and strategies 1 and 2 may replace
                    // it with an exact spec of the widget's current width.
                    widthSpec = ViewGroup.getChildMeasureSpec(parentWidth, widthPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean convertSuggestionToFixed = widget.horizontalResolution == 1;
                    if (measure.measureStrategy == 1
                            || measure.measureStrategy == 2) {
                        final boolean hasSentDimension =
                                child != null && child.getMeasuredHeight() == widget.getHeight();

                        // Strategy 2 always fixes the width. Strategy 1 keeps the wrap spec only
                        // when horizontalResolution is 1, the view's measured height equals the
                        // widget's height, and the widget has no horizontal dependency.
                        if (measure.measureStrategy == 2
                                || !convertSuggestionToFixed
                                || hasSentDimension
                                || widget.hasHorizontalDependency()) {

                            widthSpec = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), View.MeasureSpec.EXACTLY);
                        }
                    }
                    break;
                }
                default:
                    // Any other behaviour yields spec 0, which is UNSPECIFIED with size 0.
                    widthSpec = 0;
                    break;
            }
            // The height specs mirror the width rules, using parentHeight, the summed top and
            // bottom padding, and the top and bottom anchor margins.
            switch (verticalBehavior) {
                case FIXED:
                    heightSpec =
                            View.MeasureSpec.makeMeasureSpec(verticalDimension, View.MeasureSpec.EXACTLY);
                    break;
                case WRAP_CONTENT:
                    heightSpec = ViewGroup.getChildMeasureSpec(parentHeight, heightPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case MATCH_PARENT: {
                    int verticalMargins = 0;
                    if (rightAnchor != null) {
                        verticalMargins = verticalMargins + widget.topAnchor.margin;
                    }
                    if (leftAnchor != null) {
                        verticalMargins = verticalMargins + widget.bottomAnchor.margin;
                    }

                    heightSpec = ViewGroup.getChildMeasureSpec(parentHeight,
                            heightPadding + verticalMargins, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                }
                case MATCH_CONSTRAINT: {
                    heightSpec = ViewGroup.getChildMeasureSpec(parentHeight, heightPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean convertSuggestionToFixed = widget.verticalResolution == 1;
                    if (measure.measureStrategy == 1
                            || measure.measureStrategy == 2) {

                        final boolean hasSentDimension =
                                child != null && child.getMeasuredWidth() == widget.getWidth();

                        // As for width, strategy 2 always fixes the height, while strategy 1 keeps
                        // the wrap spec only with verticalResolution 1, a matching measured width
                        // and no vertical dependency.
                        if (measure.measureStrategy == 2
                                || !convertSuggestionToFixed
                                || hasSentDimension
                                || widget.hasVerticalDependency()) {

                            heightSpec = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), View.MeasureSpec.EXACTLY);
                        }
                    }
                    break;
                }
                default:
                    heightSpec = 0;
                    break;
            }

            // Keep the previous measure while the child's size, baseline and specs still match
            final boolean useCurrent = widget.referenceWidget != null
                    && child != null
                    && androidx.constraintlayout.solver.widgets.Optimizer.enabled(layout.getOptimizationLevel(), 256)
                    && child.getMeasuredWidth() == widget.getWidth()
                    && child.getMeasuredWidth() < widget.referenceWidget.getWidth()
                    && child.getMeasuredHeight() == widget.getHeight()
                    && child.getMeasuredHeight() < widget.referenceWidget.getHeight()
                    && child.getBaseline() == widget.baselineDistance
                    && !widget.isMeasureRequired()
                    && isMeasureSpecCompatible(widget.lastWidthMeasureSpec, widthSpec, widget.getWidth())
                    && isMeasureSpecCompatible(widget.lastHeightMeasureSpec, heightSpec, widget.getHeight());
            // On reuse the method returns before measure.changed and measuredHasBaseline are
            // touched, so both keep their previous values.
            if (useCurrent) {
                measure.measuredWidth = widget.getWidth();
                measure.measuredHeight = widget.getHeight();
                measure.measuredBaseline = widget.baselineDistance;
                return;
            }

            boolean needSolverPass =
                    measure.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;

            boolean needSolverPass2 =
                    measure.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;

            boolean fixedOrMatchParent = measure.verticalBehavior == DimensionBehaviour.MATCH_PARENT
                    || measure.verticalBehavior == DimensionBehaviour.FIXED;
            boolean fixedOrMatchParent2 = measure.horizontalBehavior == DimensionBehaviour.MATCH_PARENT
                    || measure.horizontalBehavior == DimensionBehaviour.FIXED;

            // A dimension ratio sets one side from the other when that side is fixed or match parent
            boolean ratioMeasure = needSolverPass && widget.dimensionRatio > 0.0F;
            boolean ratioMeasure2 = needSolverPass2 && widget.dimensionRatio > 0.0F;

            // Without a companion view there is nothing to measure, and the specs computed above
            // are dropped.
            if (child == null) {
                return;
            }

            // The params are only read for forceMeasure below. A view whose layout params are of
            // another type makes this cast throw ClassCastException.
            ConstraintLayoutParams params = (ConstraintLayoutParams) child.getLayoutParams();

            // the final dimension
            int w;
            int h;
            int childBaseline;
            // The view is left unmeasured only when both axes are MATCH_CONSTRAINT with resolution
            // 0 and the strategy is neither 1 nor 2. A reported baseline of 0 then still counts as
            // a baseline below, because only -1 means none.
            if (measure.measureStrategy != 1
                    && measure.measureStrategy != 2
                    && needSolverPass
                    && widget.horizontalResolution == 0
                    && needSolverPass2
                    && widget.verticalResolution == 0) {
                // both sides are left to the solver, the child is not measured here
                w = 0;
                h = 0;
                childBaseline = 0;
            } else {
                // Storing the specs and clearing measureRequested is what lets the reuse check
                // above succeed on a later call.
                child.measure(widthSpec, heightSpec);
                widget.lastWidthMeasureSpec = widthSpec;
                widget.lastHeightMeasureSpec = heightSpec;
                widget.measureRequested = false;

                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                childBaseline = child.getBaseline();
                int finalWidth = measuredWidth;
                // Bounds apply only when positive, and the max is applied after the min, so it
                // wins. Example: min 100, max 80 and measured 50 give 100, then 80.
                if (widget.mMinWidth > 0) {
                    finalWidth = Math.max(widget.mMinWidth, measuredWidth);
                }

                if (widget.mMaxWidth > 0) {
                    finalWidth = Math.min(widget.mMaxWidth, finalWidth);
                }

                int f = measuredHeight;
                if (widget.mMinHeight > 0) {
                    f = Math.max(widget.mMinHeight, f);
                }

                if (widget.mMaxHeight > 0) {
                    f = Math.min(widget.mMaxHeight, f);
                }

                // Ratio adjustment is skipped while optimizer bit 1 is set.
                boolean preventAdjustment = androidx.constraintlayout.solver.widgets.Optimizer.enabled(layout.getOptimizationLevel(), 1);
                if (!preventAdjustment) {
                    // Example: height 100 and ratio 1.5 give (int)(150 + 0.5) = 150. For the other
                    // branch, width 200 and ratio 1.5 give (int)(133.33 + 0.5) = 133.
                    if (ratioMeasure && fixedOrMatchParent) {
                        // finalWidth is pushed to fit the ratio
                        finalWidth = (int) ((f * widget.dimensionRatio) + 0.5f);
                    } else if (ratioMeasure2 && fixedOrMatchParent2) {
                        // finalHeight is pushed to fit the ratio
                        f = (int) ((finalWidth / widget.dimensionRatio) + 0.5f);
                    }
                }
                // Only the axis that changed gets a new exact spec, and the other keeps its first
                // spec. The view's own result after this second measure is what gets reported,
                // even if it ignores the requested size.
                if (measuredWidth != finalWidth || measuredHeight != f) {
                    if (measuredWidth != finalWidth) {
                        widthSpec =
                                View.MeasureSpec.makeMeasureSpec(finalWidth, View.MeasureSpec.EXACTLY);
                    }

                    if (measuredHeight != f) {
                        heightSpec =
                                View.MeasureSpec.makeMeasureSpec(f, View.MeasureSpec.EXACTLY);
                    }

                    child.measure(widthSpec, heightSpec);
                    widget.lastWidthMeasureSpec = widthSpec;
                    widget.lastHeightMeasureSpec = heightSpec;
                    widget.measureRequested = false;

                    finalWidth = child.getMeasuredWidth();
                    f = child.getMeasuredHeight();
                    childBaseline = child.getBaseline();
                }
                w = finalWidth;
                h = f;
            }

            // -1 is View's value for "no baseline". forceMeasure reports a baseline even then, but
            // changedBaseline still requires a real one.
            boolean hasBaseline = childBaseline != -1;
            // changed compares against the width and height the solver passed in, not against the
            // widget's current size.
            measure.changed = w != measure.width || h != measure.height;
            if (params.forceMeasure) {
                hasBaseline = true;
            }

            boolean changedBaseline = hasBaseline
                    && childBaseline != -1
                    && widget.baselineDistance != childBaseline;
            if (changedBaseline) {
                measure.changed = true;
            }

            measure.measuredWidth = w;
            measure.measuredHeight = h;
            measure.measuredHasBaseline = hasBaseline;
            measure.measuredBaseline = childBaseline;
        }
    }
}

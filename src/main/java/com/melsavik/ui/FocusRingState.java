/*
 * Holds the shareable state behind a FocusRingDrawable, and newDrawable creates new drawables from
 * it. The copy constructor takes every field from a source state: a ShapeModel or
 * MaterialShapeStateList shape is rebuilt, any other shape is shared, and bounds and stateSet are
 * copied into new objects. A null source leaves all defaults. Numeric fields start at
 * Integer.MIN_VALUE or Float.NaN until they are assigned.
 */
package com.melsavik.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    public int changingConfigurations = 0;
    public Drawable.ConstantState delegate;
    public boolean mutated = false;
    public int width = Integer.MIN_VALUE;
    public boolean loaded = false;
    public int height = Integer.MIN_VALUE;
    public int leftInset = Integer.MIN_VALUE;
    public int topInset = Integer.MIN_VALUE;
    public int rightInset = Integer.MIN_VALUE;
    public float cornerRadius = Float.NaN;
    public int strokeColor = Integer.MIN_VALUE;
    public float strokeWidth = Float.NaN;
    public int fillColor = Integer.MIN_VALUE;
    public float elevation = Float.NaN;
    public int tint = Integer.MIN_VALUE;
    public float scale = Float.NaN;
    public int gravity = Integer.MIN_VALUE;
    public float rotation = Float.NaN;
    public int maxLevel = Integer.MIN_VALUE;
    public ShapeFactory shape = null;
    public int minWidth = Integer.MIN_VALUE;
    public int minHeight = Integer.MIN_VALUE;
    public Rect bounds = null;
    public int[] stateSet = FocusRingDrawable.I;

    public FocusRingState(FocusRingState focusRingState) {
        ShapeFactory shapeFactory;
        if (focusRingState != null) {
            this.delegate = focusRingState.delegate;
            this.changingConfigurations = focusRingState.changingConfigurations;
            this.mutated = focusRingState.mutated;
            this.width = focusRingState.width;
            this.loaded = focusRingState.loaded;
            this.height = focusRingState.height;
            this.leftInset = focusRingState.leftInset;
            this.topInset = focusRingState.topInset;
            this.rightInset = focusRingState.rightInset;
            this.cornerRadius = focusRingState.cornerRadius;
            this.strokeColor = focusRingState.strokeColor;
            this.strokeWidth = focusRingState.strokeWidth;
            this.fillColor = focusRingState.fillColor;
            this.elevation = focusRingState.elevation;
            this.tint = focusRingState.tint;
            this.scale = focusRingState.scale;
            this.gravity = focusRingState.gravity;
            this.rotation = focusRingState.rotation;
            this.maxLevel = focusRingState.maxLevel;
            this.minWidth = focusRingState.minWidth;
            this.minHeight = focusRingState.minHeight;
            ShapeFactory shapeFactory2 = focusRingState.shape;
            // A ShapeModel is rebuilt through its builder rather than shared.
            if (shapeFactory2 instanceof ShapeModel) {
                this.shape = ((ShapeModel) shapeFactory2).toBuilder().build();
            } else if (shapeFactory2 instanceof MaterialShapeStateList) {
                MaterialShapeStateList materialShapeStateList = (MaterialShapeStateList) shapeFactory2;
                // A MaterialShapeStateList is rebuilt through a Decoder. The outer arrays are new,
                // but arraycopy moves only the first stateCount entries, and each int[] spec is
                // still shared by reference. With a stateCount of 0 the shape becomes null, not an
                // empty list.
                Decoder decoder = new Decoder();
                int i = materialShapeStateList.stateCount;
                decoder.stateCount = i;
                decoder.defaultShape = materialShapeStateList.defaultShape;
                int[][] iArr = materialShapeStateList.stateSpecs;
                int[][] copiedSpecs = (int[][]) (decoder.stateSpecs = new int[iArr.length][]);
                ShapeModel[] shapes = materialShapeStateList.shapes;
                decoder.shapes = new ShapeModel[shapes.length];
                System.arraycopy(iArr, 0, copiedSpecs, 0, i);
                System.arraycopy(shapes, 0, (ShapeModel[]) decoder.shapes, 0, decoder.stateCount);
                if (decoder.stateCount != 0) {
                    shapeFactory = new MaterialShapeStateList(decoder);
                } else {
                    shapeFactory = null;
                }
                this.shape = shapeFactory;
            } else {
                this.shape = shapeFactory2;
            }
            if (focusRingState.bounds != null) {
                this.bounds = new Rect(focusRingState.bounds);
            }
            // stateSet is copied at full length, so changing this state's array leaves the
            // source's array untouched; a null stateSet in the source would throw here.
            int[] iArr2 = focusRingState.stateSet;
            this.stateSet = Arrays.copyOf(iArr2, iArr2.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports this state's own flags ORed with the delegate's, or only its own when there is
        // no delegate. For example, own 0x1 with delegate 0x4 gives 0x5.
        int i;
        Drawable.ConstantState constantState = this.delegate;
        if (constantState != null) {
            i = constantState.getChangingConfigurations();
        } else {
            i = 0;
        }
        return this.changingConfigurations | i;
    }

    @Override
    public final Drawable newDrawable() {
        // Both overloads pass this state to the new drawable; this no-argument form passes null
        // for the resources.
        return new FocusRingDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources);
    }
}

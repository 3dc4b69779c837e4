/*
 * Maps a descendant view's bounds into the coordinate space of a TextInputLayout ancestor.
 * getDescendantRect starts from the view's local box and builds one matrix by walking up to the
 * target with offsetDescendantMatrix. It then maps the box through that matrix and rounds it back
 * to integers. The Matrix and RectF are reused per thread through ThreadLocals, so the same thread
 * reuses one pair across calls.
 */
package com.melsavik.ui;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Maps a descendant view's bounds into the coordinate space of a {@link TextInputLayout} ancestor.
 */
public abstract class DescendantOffsetUtils {

    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();

    public static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    public static void getDescendantRect(TextInputLayout parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());

        Matrix m = matrixCache.get();
        if (m == null) {
            m = new Matrix();
            matrixCache.set(m);
        } else {
            m.reset();
        }

        // For example, a view at left 10, top 20, size 30x40, whose parent sits at left 5 scrolled
        // 3 right under the target, ends as (12,20,42,60).
        offsetDescendantMatrix(parent, descendant, m);

        RectF rectF = rectFCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectFCache.set(rectF);
        }
        rectF.set(out);
        m.mapRect(rectF);
        out.set(
                (int) (rectF.left + 0.5f),
                (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f),
                (int) (rectF.bottom + 0.5f));
    }

    public static void offsetDescendantMatrix(
            TextInputLayout target, View view, Matrix m) {
        final ViewParent parent = view.getParent();
        // The walk stops at the target or at a parent that is not a View, so the matrix then ends
        // at the root.
        if (parent instanceof View && parent != target) {
            final View vp = (View) parent;
            offsetDescendantMatrix(target, vp, m);
            // Ancestors are applied first by the recursion, and each parent's scroll is subtracted
            // before the child's left and top are added.
            m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        m.preTranslate(view.getLeft(), view.getTop());

        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }
}

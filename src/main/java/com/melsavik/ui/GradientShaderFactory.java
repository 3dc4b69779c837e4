package com.melsavik.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.melsavik.model.RubricColumn;

import java.util.List;

/**
 * The shader of the rubric grid's background (kind 1, RubricGridDialog's grid container), made
 * again each time the container changes size: a left-to-right gradient through the colours of the
 * rubric's levels, in their order. With fewer than two levels it is the grid's background colour.
 */
public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final RubricGridDialog dialog;
    public final byte kind;

    public GradientShaderFactory(RubricGridDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Shader resize(int width, int height) {
        List<RubricColumn> columns = dialog.rubric.getRubricColumns();
        int[] colors;
        if (columns.size() < 2) {
            colors = new int[]{dialog.gridBackgroundColor, dialog.gridBackgroundColor};
        } else {
            colors = new int[columns.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = columns.get(i).getColor();
            }
        }
        return new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP);
    }
}

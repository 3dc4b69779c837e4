/*
 * Paints an ActionBarContainer's own drawables as one background, reading the container's fields
 * at every draw and outline call, so changes to them show at the next draw without a new instance.
 * The container's v flag chooses the branch: when false, s is drawn and then t over it, t only if
 * w is also set; when true, only u is drawn. getOutline makes the same choice between s and u and
 * never uses t.
 */
package com.melsavik.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        if (!actionBarContainer.v) {
            Drawable drawable = actionBarContainer.s;
            if (drawable != null) {
                drawable.draw(canvas);
            }
            Drawable drawable2 = actionBarContainer.t;
            // t is drawn after s, so it lands on top of it.
            if (drawable2 != null && actionBarContainer.w) {
                drawable2.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable3 = actionBarContainer.u;
        if (drawable3 != null) {
            drawable3.draw(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (!actionBarContainer.v) {
            Drawable drawable = actionBarContainer.s;
            if (drawable != null) {
                drawable.getOutline(outline);
            }
        } else if (actionBarContainer.u != null) {
            actionBarContainer.u.getOutline(outline);
        }
    }

    /**
     * Alpha and color filter calls are ignored; the container's drawables keep their own settings.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}

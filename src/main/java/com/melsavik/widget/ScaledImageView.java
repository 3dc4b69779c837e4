/*
 * Image view whose measured size follows the aspect ratio of its drawable.
 */
package com.melsavik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView
        extends ImageView
{

    public ScaledImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable d = getDrawable();

        if (d != null)
        {
            // Keep the drawable's aspect ratio, driven by an exact height or else by the width
            int width;
            int height;

            // An exact height of 100 with a 200x50 drawable gives a width of ceil(100*200/50) =
            // 400. Otherwise a width of 300 gives a height of ceil(300*50/200) = 75, and the size
            // in the width spec is used whatever its mode.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil(height * (float) d.getIntrinsicWidth() / d.getIntrinsicHeight());
            }
            else
            {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        }
        else
        {
            // Without a drawable, the standard ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

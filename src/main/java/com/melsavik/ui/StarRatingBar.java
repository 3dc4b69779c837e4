/*
 * A RatingBar built with the ratingBarStyle attribute. It checks for an AppCompat theme and loads
 * styled attributes through its helper. onMeasure widens the bar to fit the helper's bitmap tile.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.melsavik.additio.R;

public final class StarRatingBar extends RatingBar {

    public final AnalyticsLogger helper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeChecker.checkAppCompatTheme(getContext(), this);
        helper = new AnalyticsLogger(this);
        helper.loadStyledAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap sampleTile = (Bitmap) helper.secondary;
        if (sampleTile != null) {
            // The requested width is one tile per star, resolved against the spec, and the
            // measured height is kept. For example, a 24 px tile with 5 stars asks for 120 px.
            setMeasuredDimension(View.resolveSizeAndState(sampleTile.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}

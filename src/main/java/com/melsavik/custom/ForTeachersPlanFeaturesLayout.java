/*
 * Horizontal LinearLayout that inflates a fixed feature layout into itself. On tablets in
 * landscape it caps its measured width at 2300 px; on phones, or in portrait, it uses the width
 * spec its parent passes.
 */
package com.melsavik.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

public class ForTeachersPlanFeaturesLayout extends LinearLayout {
    private final Context mContext;

    public ForTeachersPlanFeaturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    private void initialize() {
        setOrientation(LinearLayout.HORIZONTAL);

        // During layout preview nothing is inflated and only the orientation is set.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(mContext).inflate(R.layout.for_teachers_plan_features_layout, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Casts the application context to AppCommons, so measuring throws ClassCastException if
        // the app's Application is another class.
        AppCommons appCommons = ((AppCommons) mContext.getApplicationContext());

        if (appCommons.getIsTablet()) {
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int desiredWidth = 2300;
                // The parent's width spec is replaced, not combined. With AT_MOST the view may
                // measure up to 2300 px even when the parent offers less.
                int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.AT_MOST);
                super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

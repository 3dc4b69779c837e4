/*
 * Row that shows a feature label with a check or cross icon, set up from XML. The constructor
 * first reads the attributes into fields, then inflates the row, keeps the icon, container and
 * label in binding, and applies the stored values. In the layout editor it stops before inflating,
 * so binding stays null there, and setCheck, getText and setText must not be called.
 */
package com.melsavik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.IconRow;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.ViewFinder;

public class PlanFeatureView extends LinearLayout {

    public String featureText;
    public Boolean check = false;
    public Integer width = null;
    public IconRow binding;

    public PlanFeatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Must run before inflation, because the check, text and width fields it fills are applied
        // below.
        setAttributes(attributeSet);

        setOrientation(VERTICAL);

        if (isInEditMode()) return;

        Context ctx = context;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.plan_feature_view, this, false);

        addView(view);

        int missingId = R.id.featureViewCheck;
        ImageView icon = (ImageView) ViewFinder.find(view, R.id.featureViewCheck);
        if (icon != null) {
            // The inflated root itself serves as the container.
            LinearLayout container = (LinearLayout) view;
            TypefaceTextView label = (TypefaceTextView) ViewFinder.find(view, R.id.featureViewText);
            if (label != null) {

                binding = new IconRow(icon, container, label);

                if (check) {
                    binding.icon.setBackgroundResource(R.drawable.baseline_check);
                } else {
                    binding.icon.setBackgroundResource(R.drawable.baseline_close);
                }

                binding.label.setText(featureText);
                // Only an explicit width of 0 switches the row to wrap content; when the attribute
                // is absent, width is -1 and the layout's own parameters stay.
                if (width == 0) {
                    binding.container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                return;
            }
            // Reached only when the label is missing, so the message names the label instead of
            // the icon.
            missingId = R.id.featureViewText;
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * Changes only the icon; the check field keeps the value read from the attributes.
     */
    public void setCheck(Boolean check) {
        if (check) {
            binding.icon.setBackgroundResource(R.drawable.baseline_check);
        } else {
            binding.icon.setBackgroundResource(R.drawable.baseline_close);
        }
    }

    public String getText() {
        return binding.label.getText().toString();
    }

    public void setText(String text) {
        binding.label.setText(text);
    }

    private void setAttributes(AttributeSet attributeSet) {
        TypedArray array = this.getContext().obtainStyledAttributes(attributeSet, ResourceIdArrays.tabAttrIds);

        try {
            check = array.getBoolean(0, false);
            featureText = array.getString(2);
            // A value of -1 marks an absent width attribute.
            width = array.getDimensionPixelSize(1, -1);
        } finally {
            // for reusing the attribute array
            array.recycle();
        }
    }
}

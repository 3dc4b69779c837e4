/*
 * Vertical LinearLayout showing one plan feature as a check-or-cross icon and a text line,
 * inflated from a layout. Its values come either from XML attributes or from the second
 * constructor, and initialize applies them once. setText, getText and setCheck use the inflated
 * views, so they need initialize to have run past the layout-preview check.
 */
package com.melsavik.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;

import com.melsavik.widget.TypefaceTextView;
public class PlanFeatureView extends LinearLayout {
    private final Context mContext;
    private Boolean featureChecked = false;
    private String featureText;
    /**
     * Reads -1 when the XML attribute is absent; only a value of exactly 0 changes the layout in
     * initialize.
     */
    private Integer featureHeight = null;

    private ImageView checkedImageView;
    private TypefaceTextView textTextView;


    public PlanFeatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        mContext = context;

        setAttributes(attributeSet);

        initialize();
    }

    public PlanFeatureView(Context context, Boolean checked, String text, Integer height) {
        super(context, null);

        mContext = context;

        featureChecked = checked;
        featureText = text;
        featureHeight = height;

        initialize();
    }

    public void setText(String text) {
        textTextView.setText(text);
    }

    public String getText() {
        return textTextView.getText().toString();
    }

    /**
     * checked is unboxed, so it must not be null.
     */
    public void setCheck(Boolean checked) {
        if (checked) {
            checkedImageView.setBackgroundResource(R.drawable.baseline_check);
        } else {
            checkedImageView.setBackgroundResource(R.drawable.baseline_close);
        }
    }

    private void setAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.PlanFeatureView);
        try {
            // Attributes are read by index into the styleable array, so the indices follow the
            // order of its entries.
            featureChecked = a.getBoolean(0, false);
            featureText = a.getString(2);
            featureHeight = a.getDimensionPixelSize(1, -1);
        } finally {
            a.recycle();
        }
    }

    private void initialize() {
        setOrientation(LinearLayout.VERTICAL);

        if (isInEditMode()) {
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.plan_feature_view, this);

        checkedImageView = view.findViewById(R.id.featureViewCheck);
        if (featureChecked) {
            checkedImageView.setBackgroundResource(R.drawable.baseline_check);
        } else {
            checkedImageView.setBackgroundResource(R.drawable.baseline_close);
        }

        textTextView = view.findViewById(R.id.featureViewText);
        textTextView.setText(featureText);

        LinearLayout layout = view.findViewById(R.id.featureViewLayout);

        // A height of exactly 0 makes the inner layout wrap its content in both directions; any
        // other value, including -1, keeps the layout file's params. The value is unboxed here, so
        // it must not be null.
        if (featureHeight == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            layout.setLayoutParams(layoutParams);
        }
    }
}

/*
 * Row that describes one payment feature with a check icon, a text label and a tag icon that can
 * be shown. The constructor inflates the layout into this view and finds the three children. When
 * XML attributes are present, it applies the text, check tint, bold font and tag visibility.
 * setCheckColor applies the same tint rule later.
 */
package com.melsavik.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.ThreeViewHolder;
import com.melsavik.ui.ViewFinder;

public class PaymentFeatureView extends LinearLayout {

    public final ThreeViewHolder binding;

    public PaymentFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_payment_feature, this);

        // missingId follows each lookup in turn, so the failure message names the first view that
        // was not found.
        int missingId = R.id.img_feature_ai_tag;
        ImageView imgAiTag = (ImageView) ViewFinder.find(this, R.id.img_feature_ai_tag);
        if (imgAiTag != null) {
            missingId = R.id.img_feature_check;
            ImageView imgCheck = (ImageView) ViewFinder.find(this, R.id.img_feature_check);
            if (imgCheck != null) {
                missingId = R.id.txt_feature_text;
                TypefaceTextView txtText = (TypefaceTextView) ViewFinder.find(this, R.id.txt_feature_text);
                if (txtText != null) {

                    binding = new ThreeViewHolder(imgAiTag, imgCheck, txtText, (byte) 6);

                    if (attrs != null) {
                        // Positions in spinnerAttrIds are 0 for the feature state, 1 for
                        // highlight, 2 for the text and 3 for the new tag; the array is recycled
                        // right after these reads.
                        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIdArrays.spinnerAttrIds);
                        String text = arr.getString(2);
                        boolean featureOk = arr.getBoolean(0, false);
                        boolean highlight = arr.getBoolean(1, false);
                        boolean isNew = arr.getBoolean(3, false);
                        arr.recycle();

                        if (text != null) {
                            ((TypefaceTextView) binding.second).setText(text);
                        }

                        // A supported feature gets the primary color and an unsupported one gets
                        // red.
                        int color = featureOk ? context.getColor(R.color.ai_old_primary_color) : context.getColor(R.color.additio_red);

                        ((ImageView) binding.first).setImageTintList(ColorStateList.valueOf(color));

                        if (highlight) {
                            // Loads the bold font from the app assets for each highlighted row.
                            Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");
                            ((TypefaceTextView) binding.second).setTypeface(boldTypeface);
                        }

                        // The tag view is shown here and hidden nowhere in this class, so its
                        // hidden state must come from the layout.
                        if (isNew) {
                            ((ImageView) binding.third).setVisibility(VISIBLE);
                        }
                    }
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * Lets callers change the check tint after inflation, using the same rule: the primary color
     * when true, red when false.
     */
    public void setCheckColor(boolean featureOk) {
        if (binding == null) {
            return;
        }

        int color = featureOk ? getContext().getColor(R.color.ai_old_primary_color) : getContext().getColor(R.color.additio_red);
        ((ImageView) binding.first).setImageTintList(ColorStateList.valueOf(color));
    }
}

/*
 * An EditText that, when inflated from XML outside the layout editor, loads the font file named by
 * its first styled attribute from the app's fonts/ asset folder.
 */
package com.melsavik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melsavik.ui.ResourceIdArrays;

public class TypefaceEditText extends EditText {

    public TypefaceEditText(Context context) {
        super(context);
        if (!isInEditMode()) {

        }
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ResourceIdArrays.viewAttrIds);

            // Index 0 refers to the first id in ResourceIdArrays.viewAttrIds; without that
            // attribute the default typeface stays.
            String fontName = styledAttrs.getString(0);
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            // The TypedArray is recycled only after the font name has been read from it.
            styledAttrs.recycle();
        }
    }
}

/*
 * A TextView that, when inflated from XML outside the layout editor, takes the font file named by
 * its first styled attribute from the fonts/ asset folder.
 */
package com.melsavik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melsavik.ui.ResourceIdArrays;

public class TypefaceTextView extends TextView {


    public TypefaceTextView(Context context) {
        super(context);
        if (!isInEditMode()) {

        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ResourceIdArrays.viewAttrIds);
            // Reads the first id listed in ResourceIdArrays.viewAttrIds; a null name leaves the
            // typeface unchanged.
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

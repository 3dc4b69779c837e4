/*
 * A walkthrough step row that inflates view_walkthrough_item into itself, binds its icon, state
 * icon and step text, and fills them from XML attributes. The constructor either binds all three
 * child views or logs the first one missing and throws, so a constructed item always has views
 * set. setStepDone then switches the row between its done and pending look and attaches
 * clickListener to the row layout. The listener therefore has to be assigned before setStepDone is
 * called for clicks to reach it.
 */
package com.melsavik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.ui.DebouncedClickListener;
import com.melsavik.ui.ErrorLog;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.ViewBinder;
import com.melsavik.ui.WalkthroughViews;

public class WalkthroughListItem extends RelativeLayout {

    public final WalkthroughViews views;
    public final Context context;
    public DebouncedClickListener clickListener = null;

    @SuppressWarnings("deprecation")
    public WalkthroughListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIdArrays.menuAttrIds, 0, 0);
        int icon;
        String text;
        // A ViewGroup skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as parent but without attaching gives the root proper layout params;
        // addView then attaches it.
        View rootView = inflater.inflate(R.layout.view_walkthrough_item, this, false);
        addView(rootView);
        // Bind the child views; a missing one is reported by its resource name.
        int missingId = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBinder.find(rootView, R.id.iv_icon);
        if (ivIcon != null) {
            // missingId always names the next lookup, so if the icon is found but the state icon
            // is not, the error names iv_state.
            missingId = R.id.iv_state;
            ImageView ivState = (ImageView) ViewBinder.find(rootView, R.id.iv_state);
            if (ivState != null) {
                // The inflated root must be a RelativeLayout, or this cast throws.
                RelativeLayout layout = (RelativeLayout) rootView;
                TypefaceTextView txtStep = (TypefaceTextView) ViewBinder.find(rootView, R.id.txt_step);
                if (txtStep != null) {
                    views = new WalkthroughViews(ivIcon, ivState, layout, txtStep);

                    try {
                        text = a.getString(0);
                        // -1 marks an absent icon attribute, leaving the image from the layout in
                        // place.
                        icon = a.getResourceId(1, -1);
                    } finally {
                        // The finally block recycles the array even when reading an attribute
                        // throws.
                        a.recycle();
                    }

                    if (text != null) {
                        txtStep.setText(text);
                    }
                    if (icon != -1) {
                        ivIcon.setImageResource(icon);
                    }
                    // This is the only successful exit, and the only place the final views field
                    // is assigned.
                    return;
                }
                missingId = R.id.txt_step;
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        // throw null raises a NullPointerException, so construction never completes after the
        // failure is logged.
        throw null;
    }

    public void setStepDone(boolean isDone) {
        RelativeLayout layout = (RelativeLayout) views.layout;
        ImageView icon = (ImageView) views.icon;
        // The row's click listener is refreshed on every call, picking up the current
        // clickListener value.
        layout.setOnClickListener(clickListener);
        TypefaceTextView txtStep = (TypefaceTextView) views.text;
        if (isDone) {
            // OR adds strike-through while keeping the other paint flags.
            txtStep.setPaintFlags(txtStep.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            icon.setImageDrawable(context.getDrawable(R.drawable.ic_step_done));
        } else {
            // AND with the complement clears only strike-through.
            txtStep.setPaintFlags(txtStep.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            icon.setImageDrawable(context.getDrawable(R.drawable.ic_step_pending));
        }
    }
}

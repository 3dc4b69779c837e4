/*
 * Shows a tinted file icon with a number badge, set up from XML attributes and changed later
 * through setters. The constructor inflates the item layout into this view, finds the frame, image
 * and badge, and keeps the image and badge in binding. It then reads four attribute values and
 * applies the count and tint. Clicks on the image reach onClick here and are passed to the
 * listener stored by setOnClickListener, so that listener receives the image view, not this
 * layout.
 */
package com.melsavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.ViewFinder;

public class IconFilesView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the icon image as first and the badge text as second; every setter casts back to these
     * types.
     */
    public final AccountInfo binding;
    public OnClickListener clickListener;
    public int filesLinked;
    public int iconColor;
    public int badgeColor;
    public int textColor;

    public IconFilesView(Context context, AttributeSet attrs) {
        super(context, attrs);


        final var array = context.getTheme().obtainStyledAttributes(
                attrs,
                ResourceIdArrays.cardAttrIds,
                0, 0
        );

        setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_icon_files_item, this);

        // missingId follows each lookup in turn, so the failure message names the first view that
        // was not found.
        int missingId = R.id.fl_icon_file;
        if ((FrameLayout) ViewFinder.find(this, R.id.fl_icon_file) != null) {
            missingId = R.id.iv_icon_file;
            AppCompatImageView img = (AppCompatImageView) ViewFinder.find(this, R.id.iv_icon_file);
            if (img != null) {
                missingId = R.id.tv_badge;
                TextView tv = (TextView) ViewFinder.find(this, R.id.tv_badge);
                if (tv != null) {
                    binding = new AccountInfo(img, tv, (byte) 24);


                    try {
                        // Indexes are positions in cardAttrIds: 1 is the count, 2 the icon tint, 0
                        // the badge fill and 3 the badge text; a missing color falls back to
                        // black, or to white for the text.
                        filesLinked = array.getInteger(1, 0);
                        iconColor = array.getColor(2, getContext().getColor(R.color.additio_new_black));
                        badgeColor = array.getColor(0, getContext().getColor(R.color.additio_new_black));
                        textColor = array.getColor(3, getContext().getColor(R.color.white));

                    } finally {
                        // for reusing the attribute array
                        array.recycle();
                    }

                    img.setOnClickListener(this);

                    // With no positive count, the badge keeps the visibility set in the layout
                    // file.
                    if (filesLinked > 0) {
                        setFilesLinked(filesLinked);
                    }

                    // MULTIPLY scales each icon pixel by the color, so white parts take the tint
                    // and black parts stay black.
                    img.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // Throwing null raises a NullPointerException, so construction stops even if fail returns,
        // and the final binding is never left unset.
        throw null;
    }

    /**
     * A count of 5 shows the badge with the text "5", a background tinted with badgeColor and text
     * in textColor; 0 or a negative count hides it with GONE, so it takes no space.
     */
    public void setFilesLinked(int filesLinked) {
        this.filesLinked = filesLinked;
        if (filesLinked > 0) {
            TextView badge = (TextView) binding.second;
            badge.setVisibility(VISIBLE);
            badge.setText(String.valueOf(this.filesLinked));
            badge.getBackground().setTint(badgeColor);
            badge.setTextColor(textColor);
        } else {
            ((TextView) binding.second).setVisibility(GONE);
        }

    }

    public void setIconColor(int color) {
        this.iconColor = color;
        ((AppCompatImageView) binding.first).setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Only stores the color and reapplies the icon tint; the badge shows the new badge or text
     * color only after the next setFilesLinked call.
     */
    public void setBadgeColor(int badgeColor) {
        this.badgeColor = badgeColor;
        ((AppCompatImageView) binding.first).setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        ((AppCompatImageView) binding.first).setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Stores the listener without registering it on this layout, so only clicks on the image,
     * routed through onClick, call it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public final boolean hasOnClickListeners() {
        return (this.clickListener != null);
    }

    @Override
    public final void onClick(View v) {
        if (hasOnClickListeners()) {
            clickListener.onClick(v);
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (!isInEditMode()) {
            super.onDraw(canvas);
        }
    }
}

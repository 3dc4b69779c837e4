/*
 * Builds one option of a floating add button: the constructor inflates the option layout into
 * itself, finds the background, icon container, icon and description views, and keeps three of
 * them in a ResultWrapper binding. It then tints the background with the given color, sets the
 * icon when a drawable is given, and sets the text. The variable i always holds the id being
 * looked up, so a missing view stops the chain and the error names the first id that was not
 * found.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public final class FloatingOptionView extends RelativeLayout {
    public final ResultWrapper binding;

    public FloatingOptionView(Context context, String str, Drawable drawable, Integer num) {
        super(context, null);
        setWillNotDraw(false);
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.floating_add_button_option, this, false);
        addView(inflate);
        int i = R.id.background;
        ImageView imageView = (ImageView) ViewBinder.findChildViewById(inflate, R.id.background);
        if (imageView != null) {
            i = R.id.icon_container;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBinder.findChildViewById(inflate, R.id.icon_container);
            if (relativeLayout != null) {
                i = R.id.iv_floating_add_button_option;
                ImageView imageView2 = (ImageView) ViewBinder.findChildViewById(inflate, R.id.iv_floating_add_button_option);
                if (imageView2 != null) {
                    i = R.id.txt_description;
                    TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findChildViewById(inflate, R.id.txt_description);
                    if (typefaceTextView != null) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) inflate;
                        this.binding = new ResultWrapper(imageView, imageView2, typefaceTextView);
                        getContext();
                        if (num != null) {
                            // mutate() lets this instance tint its background without changing
                            // other views that share the drawable. A null color leaves the
                            // layout's own background as it is.
                            Drawable background = imageView.getBackground().mutate();
                            background.setColorFilter(new PorterDuffColorFilter(num.intValue(), PorterDuff.Mode.MULTIPLY));
                            imageView.setBackground(background);
                        }
                        if (drawable != null) {
                            imageView2.setImageDrawable(drawable);
                        }
                        typefaceTextView.setText(str);
                        return;
                    }
                }
            }
        }
        // getResourceName turns the missing id into its full resource name for the message. If
        // ErrorLog.fail returns, throw null raises a NullPointerException.
        final String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        ErrorLog.fail(message);
        throw null;
    }

    public ImageView getBackgroundView() {
        return (ImageView) this.binding.target;
    }
}

/*
 * A floating add button that expands into a column of option views. folded and fromList decide
 * what updateLayout draws. In list mode only the plus icon is set; otherwise the icon and its size
 * follow folded, and the options are shown, hidden, or faded one after another. toggleFolded flips
 * folded and animates only if animated is set, while setFolded and setFromList always redraw
 * without animation. Options reach the container only through initOptions, which the constructor
 * runs while optionViews is still empty.
 */
package com.melsavik.controller;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.ui.ActionRunnable3;
import com.melsavik.ui.AlertDialogBuilder;
import com.melsavik.ui.ClickAction;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.FloatingOptionView;
import com.melsavik.ui.ViewFinder;

import java.util.ArrayList;

public class FloatingAddButtonController extends FrameLayout {

    public final AlertDialogBuilder views;
    /**
     * Must not be null: updateLayout and toggleFolded unbox it.
     */
    public Boolean folded = true;
    /**
     * The fade order in updateLayout and the isAnimating check both follow this list's order.
     */
    public final ArrayList<FloatingOptionView> optionViews = new ArrayList<>();
    public Group group;
    /**
     * Must not be null, since updateLayout unboxes it.
     */
    public Boolean fromList = false;
    public boolean animated = false;

    public FloatingAddButtonController(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.floating_add_button, this, false);

        addView(contentView);

        View background = ViewFinder.findChildViewById(contentView, R.id.background);
        if (background == null) missingView(contentView, R.id.background);
        ImageView iv_floating_add_button = (ImageView) ViewFinder.findChildViewById(contentView, R.id.iv_floating_add_button);
        if (iv_floating_add_button == null) missingView(contentView, R.id.iv_floating_add_button);
        LinearLayout ll_items = (LinearLayout) ViewFinder.findChildViewById(contentView, R.id.ll_items);
        if (ll_items == null) missingView(contentView, R.id.ll_items);
        RelativeLayout rl_fab = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.rl_fab);
        if (rl_fab == null) missingView(contentView, R.id.rl_fab);

        // updateLayout reads primary as the icon and secondary as the option container; tertiary
        // is the rl_fab click target, and holder supplies the background that applyColor tints.
        views = new AlertDialogBuilder(background, iv_floating_add_button, ll_items, rl_fab, (byte) 24);

        // Here group is null and optionViews is empty, so only the click listener and the padding
        // take effect.
        initOptions();
    }

    public FloatingAddButtonController(Context context) {
        this(context, null);
    }

    // Fails the same way a generated view binding does when a required view is missing
    private static void missingView(View root, int id) {
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        throw null;
    }

    /**
     * Redraws without animation, whatever animated is set to.
     */
    public void setFolded(Boolean folded) {
        this.folded = folded;
        updateLayout(false);
    }

    public void setFromList(Boolean fromList) {
        this.fromList = fromList;

        updateLayout(false);
    }

    public final void applyColor(Integer finalColor) {
        Drawable background = ((View) views.holder).getBackground();
        // MULTIPLY scales the drawable's colour channels by the group colour, keeping its shape
        // and shading.
        background.setColorFilter(new PorterDuffColorFilter(finalColor, PorterDuff.Mode.MULTIPLY));
        ((View) views.holder).setBackground(background);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setListClickListener(OnClickListener onClickListener) {
        ((RelativeLayout) views.tertiary).setOnClickListener(onClickListener);
    }

    public final void initOptions() {

        // The group colour is applied only if setGroup ran before this call.
        if (group != null) {
            applyColor(group.getColor());
        }

        RelativeLayout rl_fab = (RelativeLayout) views.tertiary;
        final LinearLayout ll_items = (LinearLayout) views.secondary;

        rl_fab.setOnClickListener(new ClickAction(this, (byte) 19));

        // Half the button size minus half the option size: with a 56 px button and 40 px options,
        // the padding is 28 - 20 = 8 px.
        int margin = (int) ((getResources().getDimension(R.dimen.floating_add_button_size) / 2) - (getResources().getDimension(R.dimen.floating_add_button_option_size) / 2));

        ll_items.setPadding(0, 0, margin, 0);
        for (FloatingOptionView floatingOptionView : optionViews) {
            ll_items.addView(floatingOptionView);
        }
    }

    /**
     * Whether the options are fading in or out: every fade starts from or ends at a part-transparent
     * option, and the fold's end action (ActionRunnable3 3) and a finished unfold leave them all
     * opaque; without animation they are always opaque.
     */
    public final boolean isAnimating() {
        for (FloatingOptionView optionView : optionViews) {
            if (optionView.getAlpha() < 1.0F) {
                return true;
            }
        }
        return false;
    }

    public final void toggleFolded() {

        folded = !folded;
        updateLayout(animated);

    }

    public final void updateLayout(boolean isAnimated) {

        final ImageView iv_floating_add_button = (ImageView) views.primary;
        final LinearLayout ll_items = (LinearLayout) views.secondary;

        final ViewGroup.LayoutParams lp = iv_floating_add_button.getLayoutParams();

        // In list mode the fold state and the options are left untouched; only the icon changes.
        if (fromList) {
            iv_floating_add_button.setImageDrawable(getContext().getDrawable(R.drawable.btn_add_without_circle));
        } else {
            iv_floating_add_button.setImageDrawable(folded ? getContext().getDrawable(R.drawable.btn_drawer) : getContext().getDrawable(R.drawable.btn_close_drawer));

            // The icon is sized by the fold state: the image size while folded and the close size
            // while open.
            lp.width = lp.height = (int) (folded ? getResources().getDimension(R.dimen.floating_add_button_img_size) : getResources().getDimension(R.dimen.floating_add_button_close_size));
            iv_floating_add_button.setLayoutParams(lp);

            // With no animation, running fades are cancelled, so an end action set by an earlier
            // fold does not run, and every option is forced opaque.
            if (!isAnimated || optionViews.isEmpty()) {
                for (FloatingOptionView optionView : optionViews) {
                    optionView.animate().cancel();
                    optionView.setAlpha(1);
                }
                ViewGroup.LayoutParams llParams = ll_items.getLayoutParams();
                // Folding sets the container's height to 0, which hides the options without
                // removing them.
                llParams.height = folded ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_items.setLayoutParams(llParams);
            } else {
                if (folded) {
                    // Each option fades out over 50 ms, starting i times 25 ms later: with three
                    // options the delays are 0, 25 and 50 ms, and the last fade ends at 100 ms.
                    final int size = optionViews.size();
                    for (int i = 0; i < size; i++) {
                        ViewPropertyAnimator animator = optionViews.get(i).animate()
                                .alpha(0)
                                .setDuration(50)
                                .setStartDelay(i * 25L);
                        if (i == size - 1) {
                            // Only the last option, whose fade finishes last, carries the end
                            // action.
                            animator.withEndAction(new ActionRunnable3(this, (byte) 3));
                        }
                        animator.start();
                    }
                } else {
                    final int size = optionViews.size();
                    // Options are reset to transparent before the container expands, so none shows
                    // at full opacity before its fade.
                    for (FloatingOptionView optionView : optionViews) {
                        optionView.animate().cancel();
                        optionView.setAlpha(0);
                    }
                    ViewGroup.LayoutParams llParams = ll_items.getLayoutParams();
                    llParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ll_items.setLayoutParams(llParams);
                    // The fade-in delays run in reverse: with three options they are 50, 25 and 0
                    // ms, so the last option appears first, each over 100 ms.
                    for (int i = 0; i < size; i++) {
                        optionViews.get(i).animate()
                                .alpha(1)
                                .setDuration(100)
                                .setStartDelay((size - 1 - i) * 25L)
                                .start();
                    }
                }
            }
        }
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}

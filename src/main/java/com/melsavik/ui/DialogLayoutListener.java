/*
 * Places a dialog's window once its content view has been laid out with a nonzero size. The
 * constructor picks one of two owners: an ActionBarOptionsDialog, which positions its own window,
 * or a ContextualStandardsSkillsDialog, whose window is pinned top-left near a stored anchor
 * location and then adjusted by a posted WindowPositionRunnable. The positioned flag lets this
 * work run at most once per listener.
 */
package com.melsavik.ui;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class DialogLayoutListener implements View.OnLayoutChangeListener {
    public final ContextualStandardsSkillsDialog dialogFragment;

    /**
     * Set on the first layout pass with a nonzero width and height, and later layout changes are
     * ignored.
     */
    public boolean positioned;

    /** ActionBarOptionsDialog's options list (kind 0): placed on its anchor once it has a size. */
    public final ActionBarOptionsDialog optionsDialog;

    public DialogLayoutListener(ContextualStandardsSkillsDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
        this.optionsDialog = null;
        positioned = false;
    }

    /**
     * The kind byte is not stored and only selects this constructor.
     */
    public DialogLayoutListener(ActionBarOptionsDialog optionsDialog, byte kind) {
        this.dialogFragment = null;
        this.optionsDialog = optionsDialog;
        positioned = false;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!positioned) {
            // A zero-size pass, such as one before measurement, leaves positioned false so a later
            // pass can try again.
            int width = Math.abs(right - left);
            int height = Math.abs(bottom - top);

            if (width != 0 && height != 0 && optionsDialog != null) {
                positioned = true;
                optionsDialog.positionWindow(optionsDialog.getDialog().getWindow());
                v.setVisibility(View.VISIBLE);
                return;
            }
            if (width != 0 && height != 0) {
                positioned = true;

                ContextualStandardsSkillsDialog fragmentInstance = dialogFragment;
                Window window = fragmentInstance.getDialog().getWindow();
                window.setGravity(Gravity.TOP | Gravity.LEFT);
                WindowManager.LayoutParams layoutParams = window.getAttributes();

                int[] screenSize = getScreenSize(fragmentInstance);
                // Margin is 8dp in pixels, e.g. with margin 24, width 300, screen 1080 and anchor
                // x 100, x becomes max(24, min(-50, 756)) = 24.
                int margin = DimensionUtils.dpToPx(fragmentInstance.context, 8);

                // Center horizontally on the anchor, kept inside the screen margins.
                layoutParams.x = Math.max(margin, Math.min(fragmentInstance.locations[0] - (width / 2),
                        screenSize[0] - width - margin));
                // The y offset is the anchor's y location as it stands, with no clamping.
                layoutParams.y = fragmentInstance.locations[1];

                window.setAttributes(layoutParams);

                LinearLayout linearLayout = (LinearLayout) fragmentInstance.binding.documentBody;
                // Posting hands the window and measured width to the runnable on a later turn of
                // the UI thread's queue.
                linearLayout.post(new WindowPositionRunnable(this, window, width, (byte) 1));
            }
        }
    }

    /**
     * Returns {width, height} in pixels from the activity's default display.
     */
    private int[] getScreenSize(ContextualStandardsSkillsDialog dialogFragment) {
        WindowManager wm = dialogFragment.getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

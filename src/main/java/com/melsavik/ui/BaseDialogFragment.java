/*
 * Base class for the app's dialog fragments. It logs each created dialog's class name to
 * Crashlytics and chains the confirm, back, cancel and dismiss callbacks so that by default each
 * ends in dismiss(). On every resume it keeps the dialog window inside the system bars and
 * installs a back handler chosen by API level. Subclasses size the window by overriding
 * applyDialogSize, which runs on start and on each configuration change, and calling one of the
 * size presets. Showing goes through showSafely, which tags the fragment with its simple class
 * name and falls back to a state-loss commit.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import androidx.core.view.WindowCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

/**
 * Base for DialogFragment's.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name goes into the Crashlytics log, so a later crash report lists the
        // dialogs created before it.
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName());
    }
    /**
     * The dialog's back press (BackKeyListener, DialogBackInvokedCallback): back never cancels the
     * dialog. Dialogs override onConfirm, onBackPressed, onCancel or onDismiss; by default the dialog
     * closes.
     */
    public void onConfirm() {
        // Each step calls the next one: onConfirm, then onBackPressed, onCancel, onDismiss and
        // finally dismiss(). A subclass that overrides one step without calling super therefore
        // also changes the outcome of every step before it.
        onBackPressed();
    }

    public void onBackPressed() {
        onCancel();
    }

    public void onCancel() {
        onDismiss();
    }

    public void onDismiss() {
        dismiss();
    }

    /** The header's done/save button (dialogs with one override it to check and store); by default the dialog closes. */
    public void onDoneClicked() {
        // This skips onCancel and onBackPressed, so a dialog that overrides only onCancel still
        // closes on done without running that override.
        onDismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // applyDialogSize is a hook that is empty here; it runs on start and again on every
        // configuration change.
        this.applyDialogSize();
    }

    /** Configura la ventana del diálogo y el manejo del botón atrás. */
    @Override
    public void onResume() {
        updateDialogLayout();
    }

    /** onResume's work, for the dialogs whose own onResume runs it in place of super.onResume(). */
    public final void updateDialogLayout() {
        // Inside this final method super names DialogFragment, so this runs
        // DialogFragment.onResume rather than this class's override, which would call back in
        // here.
        super.onResume();

        if (getDialog() != null ) {
            Window dialogWindow = getDialog().getWindow();

            if(dialogWindow != null){
                // With true, the dialog's content is laid out inside the status and navigation
                // bars instead of behind them.
                WindowCompat.setDecorFitsSystemWindows(dialogWindow, true);

                // From API 34 a DialogBackInvokedCallback is registered on the dialog's
                // OnBackInvokedDispatcher; on older versions a BackKeyListener becomes the
                // dialog's key listener, so only one of the two is installed on each resume.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                    if (getDialog() != null) {
                        BackInvokeCompat.registerDefaultBackCallback(
                                getDialog().getOnBackInvokedDispatcher(),
                                new DialogBackInvokedCallback(this)
                        );
                    } else {
                        requireDialog();
                    }
                } else  {

                    if (getDialog() != null) {

                        getDialog().setOnKeyListener(new BackKeyListener(this));

                    } else {
                        requireDialog();
                    }
                }
            }
        }
    }

    /**
     * Subclasses put their preset call here; because it also runs from onConfigurationChanged, the
     * ratios are recomputed for the new orientation and window bounds after a rotation.
     */
    public void applyDialogSize() {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDialogSize();
    }

    public final void setMediumDialogSize() {
        // Tablets get a ratio pair chosen by orientation, and any other device gets full width and
        // 95% of the usable height. For example, a portrait tablet with 1600 by 2400 usable pixels
        // gets 1280 by 1920.
        boolean isTablet = ((AppCommons) getContext().getApplicationContext().getApplicationContext()).isTablet();

        if(isTablet) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setDialogSize(0.80f, 0.80f);
            }else {
                setDialogSize(0.65f, 0.9f);
            }
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setKeyboardDialogSize(){


        // On a tablet the width is the keyboard_width dimension clamped to the usable window
        // width, and the height wraps the content. For example, a 900 px dimension in an 800 px
        // wide window gives 800 px.
        if(isTablet()) {
            Window dialogWindow = getDialog().getWindow();
            int totalWidth = getWindowWidth(dialogWindow);

            int width = getResources().getDimensionPixelSize(R.dimen.keyboard_width);

            width = Math.min(width, totalWidth);

            dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setSmallDialogSize() {
        boolean isTablet = ((AppCommons) getContext().getApplicationContext().getApplicationContext()).isTablet();

        if(isTablet) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setDialogSize(0.6f, 0.5f);
            }else {
                setDialogSize(0.4f, 0.7f);
            }
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setCompactDialogSize() {
        boolean isTablet = ((AppCommons) getContext().getApplicationContext().getApplicationContext()).isTablet();

        if(isTablet) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setDialogSize(0.75f, 0.7f);
            }else {
                setDialogSize(0.5f, 0.9f);
            }
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setSplitDialogSize() {
        int orientation = getResources().getConfiguration().orientation;
        // invertSize is true in portrait and swaps the two ratios: a portrait tablet gets 75%
        // width by 45% height, and a landscape one gets 45% width by 75% height.
        boolean invertSize = orientation == Configuration.ORIENTATION_PORTRAIT;

        if(isTablet()) {
            float widthRatio =invertSize? 0.75f:0.45f;
            float heightRatio = !invertSize? 0.75f:0.45f;


            setDialogSize(widthRatio, heightRatio);
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setWideDialogSize() {
        int orientation = getResources().getConfiguration().orientation;
        // Portrait tablets get 85% by 55% and landscape ones 60% by 85%. Unlike
        // setSplitDialogSize, the pairs are not plain swaps of each other.
        boolean invertSize = orientation == Configuration.ORIENTATION_PORTRAIT;

        if(isTablet()) {
            float widthRatio =invertSize? 0.85f:0.6f;
            float heightRatio = !invertSize? 0.85f:0.55f;

            setDialogSize(widthRatio, heightRatio);
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setWideSplitDialogSize() {
        int orientation = getResources().getConfiguration().orientation;
        boolean invertSize = orientation == Configuration.ORIENTATION_PORTRAIT;

        if(isTablet()) {
            float widthRatio =invertSize? 0.85f:0.5f;
            float heightRatio = !invertSize? 0.7f:0.45f;
            setDialogSize(widthRatio, heightRatio);
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setFullDialogSize() {
        int orientation = getResources().getConfiguration().orientation;
        boolean invertSize = orientation == Configuration.ORIENTATION_PORTRAIT;

        if(isTablet()) {
            float widthRatio =invertSize? 0.5f:0.3f;
            float heightRatio = !invertSize? 0.7f:0.45f;

            setDialogSize(widthRatio, heightRatio);
        }else {
            setDialogSize(1f, 0.95f);
        }
    }

    public final void setNarrowDialogSize() {
        int orientation = getResources().getConfiguration().orientation;

        // There is no tablet check here. Portrait gets the full usable width, any other
        // orientation gets 60% of it, and the height is always 90%.
        float widthRatio = orientation == Configuration.ORIENTATION_PORTRAIT ? 1f : 0.6f;
        float heightRatio = 0.9f;

        setDialogSize(widthRatio, heightRatio);
    }

    /**
     * Only the width is set and the height wraps the content; for example, ratio 0.5 in a 1080 px
     * window gives 540 px. This does nothing until the dialog and its window exist.
     */
    public final void setDialogWidthRatio(float widthRatio){
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();

            if(dialogWindow != null){

                int totalWidth = getWindowWidth(dialogWindow);

                int width = (int) (totalWidth * widthRatio);

                dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public final void setDialogSize(float widthRatio, float heightRatio) {
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();

            if(dialogWindow != null){

                int totalWidth = getWindowWidth(dialogWindow);

                int width = (int) (totalWidth * widthRatio);

                int height;
                // From API 30 the height is the current window bounds minus the system bar insets,
                // the same way getWindowWidth gets the width. For example, a height of 2400 with
                // an 80 px top inset and a 48 px bottom inset leaves 2272, and ratio 0.95 gives
                // 2158 after truncation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Use WindowMetrics for Android 11+
                    WindowManager wm = dialogWindow.getWindowManager();
                    WindowMetrics metrics = wm.getCurrentWindowMetrics();
                    android.graphics.Rect bounds = metrics.getBounds();
                    // Get insets for status bars/navigation bars
                    WindowInsets windowInsets = metrics.getWindowInsets();
                    // getInsetsIgnoringVisibility subtracts the bars even while they are hidden,
                    // so the size stays the same when they appear or disappear.
                    android.graphics.Insets systemBarsInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

                    // Subtract the systemBarsInsets from the bounds to get the usable area
                    totalWidth = bounds.width() - systemBarsInsets.left - systemBarsInsets.right;
                    int totalHeight = bounds.height() - systemBarsInsets.top - systemBarsInsets.bottom;

                    width = (int) (totalWidth * widthRatio);

                    height = (int) (totalHeight * heightRatio);
                }else {
                    // Before API 30 the height is the decor view's visible display frame, the area
                    // not covered by system windows. The width came from the same frame through
                    // getWindowWidth.
                    View decorView = dialogWindow.getDecorView();
                    android.graphics.Rect displayFrame = new android.graphics.Rect();
                    decorView.getWindowVisibleDisplayFrame(displayFrame);

                    int totalHeight = displayFrame.height();

                    width = (int) (totalWidth * widthRatio);

                    height = (int) (totalHeight * heightRatio);
                }
                dialogWindow.setLayout(width, height);
            }
        }

    }

    public final boolean isTablet() {
        // requireContext throws IllegalStateException when the fragment is not attached, and the
        // cast needs the application object to be an AppCommons.
        return ((AppCommons) requireContext().getApplicationContext()).isTablet();
    }

    /** show(manager) as the menus call it: the same as showSafely, under the simple class name. */
    public final void show(androidx.fragment.app.FragmentManager manager) {
        showSafely(manager);
    }

    public final void showSafely(androidx.fragment.app.FragmentManager manager) {

        try {
            // showInternal already catches failures of the first commit, so an
            // IllegalStateException here comes from its fallback transaction. It is recorded to
            // Crashlytics as a non-fatal and not rethrown.
            this.showInternal(manager, this.getClass().getSimpleName());

        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * DialogFragment's dismissInternal(allowStateLoss, fromOnDismiss): closes the dialog, committing
     * the removal allowing state loss when asked to. The dialogs call it with (false, false), a
     * plain dismiss.
     */
    public final void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            // dismissAllowingStateLoss lets the removal commit after the host's state is saved, a
            // point where dismiss() throws IllegalStateException.
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public final void showInternal(androidx.fragment.app.FragmentManager manager, String tag) {
        try {
            // DialogFragment.show marks the fragment shown and not dismissed, then commits a
            // reordering-allowed transaction that adds it.
            this.show(manager, tag);
        } catch (Exception e) {
            // If the first commit throws, a fresh transaction without reordering is committed
            // allowing state loss.
            androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns the usable width of the area the window sits in. For example, from API 30, bounds
     * 2400 wide with a 120 px right navigation inset give 2280; before API 30 the visible display
     * frame's width is used.
     */
    public static int getWindowWidth(Window dialogWindow) {
        int totalWidth;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use WindowMetrics for Android 11+
            WindowManager wm = dialogWindow.getWindowManager();
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            android.graphics.Rect bounds = metrics.getBounds();
            // Get insets for status bars/navigation bars
            WindowInsets windowInsets = metrics.getWindowInsets();
            android.graphics.Insets systemBarsInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            // Subtract the systemBarsInsets from the bounds to get the usable area
            totalWidth = bounds.width() - systemBarsInsets.left - systemBarsInsets.right;

        }else {
            View decorView = dialogWindow.getDecorView();
            android.graphics.Rect displayFrame = new android.graphics.Rect();
            decorView.getWindowVisibleDisplayFrame(displayFrame);

            totalWidth = displayFrame.width();
        }
        return totalWidth;
    }
}

package com.melsavik.custom;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.melsavik.additio.R;

/**
 * Base of the plan, onboarding and work group dialogs: a DialogFragment that sizes its window as a
 * fraction of the screen. Tablets (R.bool.isTablet) get a window of 65% x 90% in
 * landscape and 80% x 90% in portrait; phones fill the screen.
 */
public class CustomDialogFragment extends DialogFragment {

    /** Sizes the window to the given fractions of the screen width and height. */
    public void setPlanDialogDimensions(double widthRatio, double heightRatio) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        window.setLayout((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRatio));
    }

    /** The default size for the device and the current orientation. */
    public void setDialogDimensions() {
        Configuration configuration = getResources().getConfiguration();
        if (getResources().getBoolean(R.bool.isTablet)) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.65, 0.9);
            } else {
                setPlanDialogDimensions(0.8, 0.9);
            }
        } else {
            setPlanDialogDimensions(1.0, 1.0);
        }
    }

    /** A phone in landscape: the plan dialog takes the whole window. */
    public void setHorizontalChoosePlanDimensions() {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}

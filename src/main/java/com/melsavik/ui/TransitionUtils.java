/*
 * Static helpers that set a PopupWindow's enter or exit transition by calling its matching setter.
 */
package com.melsavik.ui;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class TransitionUtils {
    public static void setPopupEnterTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setEnterTransition(transition);
    }

    public static void setPopupExitTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setExitTransition(transition);
    }
}

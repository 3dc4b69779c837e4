/*
 * Bridges a ToolbarHost to window insets and menu presenter callbacks. setSelected closes the
 * host's menu, and isSelected reports the menu as opened to the window callback under feature id
 * 108. onApplyWindowInsets does most of the work: it sets the action mode view's margins from the
 * system insets, creates, resizes and colours a status guard view in the sub-decor, and drops the
 * top inset when the guard covers it. It then rebuilds the insets with an SDK-specific builder and
 * lets the view consume them.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.melsavik.additio.R;

import java.util.WeakHashMap;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ToolbarCallbacks
        implements WindowInsetsListener, MenuPresenter {
    public final ToolbarHost host;

    public ToolbarCallbacks(ToolbarHost host) {
        this.host = host;
    }

    @Override
    public void setSelected(MenuBuilder menu, boolean selected) {
        host.closeMenu(menu);
    }

    @Override
    public boolean isSelected(MenuBuilder menu) {
        // When the window has no callback, nothing is notified, but true is still returned.
        Window.Callback cb = host.window.getCallback();
        if (cb != null) {
            cb.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        WindowInsetsImpl unwrapped = insets.impl;
        // Keeps the original top inset; newTopInset may later become 0, and comparing the two
        // decides whether the insets are rebuilt.
        final int topInset = unwrapped.getSystemWindowInsets().top;
        final Context context2 = host.context;
        int newTopInset = unwrapped.getSystemWindowInsets().top;

        // Stays false unless the action mode view is shown, which makes the guard hidden further
        // down.
        boolean showStatusGuard = false;
        final View decorOverlayContent = host.actionModeView;
        // All margin handling applies only when the action mode view exists and has margin layout
        // params.
        if (decorOverlayContent != null && decorOverlayContent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp =
                    (ViewGroup.MarginLayoutParams) host.actionModeView.getLayoutParams();
            boolean mlpChanged = false;

            if (host.actionModeView.isShown()) {
                // Both rects are allocated together on first use and reused on later calls.
                if (host.tempRect1 == null) {
                    host.tempRect1 = new Rect();
                    host.tempRect2 = new Rect();
                }
                final Rect insetsRect = host.tempRect1;
                final Rect localRect = host.tempRect2;
                insetsRect.set(unwrapped.getSystemWindowInsets().left, unwrapped.getSystemWindowInsets().top,
                                unwrapped.getSystemWindowInsets().right, unwrapped.getSystemWindowInsets().bottom);
                // After computeInsets, the left, top and right of insetsRect become the new
                // margins; the bottom is not used.
                WindowInsetsHelper.computeInsets(host.subDecor, insetsRect, localRect);
                final int newLeftMargin = insetsRect.left;
                final int newTopMargin = insetsRect.top;
                final int newRightMargin = insetsRect.right;

                final ViewGroup decor = host.subDecor;
                WeakHashMap views = ViewCompatHelper.views;
                final WindowInsetsWrapper rootInsets = ViewInsets.getRootWindowInsets(decor);
                // Without root insets, the guard's side margins are 0.
                final int rootInsetLeft = rootInsets == null ? 0 : rootInsets.impl.getSystemWindowInsets().left;
                final int rootInsetRight = rootInsets == null ? 0 : rootInsets.impl.getSystemWindowInsets().right;

                // Margins are written only when they differ, and mlpChanged ensures
                // setLayoutParams runs once, after this branch.
                if (mlp.topMargin != newTopMargin
                        || mlp.leftMargin != newLeftMargin
                        || mlp.rightMargin != newRightMargin) {
                    mlpChanged = true;
                    mlp.topMargin = newTopMargin;
                    mlp.leftMargin = newLeftMargin;
                    mlp.rightMargin = newRightMargin;
                }

                if (newTopMargin > 0 && host.statusGuard == null) {
                    // Created only once, when the top margin is positive. It starts hidden, spans
                    // the full width with a height equal to the top margin, sits at the top left
                    // inset by the root side insets, and is added last to the sub-decor.
                    host.statusGuard = new View(context2);
                    host.statusGuard.setVisibility(View.GONE);
                    final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, mlp.topMargin,
                            Gravity.TOP | Gravity.LEFT);
                    lp.leftMargin = rootInsetLeft;
                    lp.rightMargin = rootInsetRight;
                    host.subDecor.addView(host.statusGuard, -1, lp);
                } else {
                    // An existing guard is resized only on change, even when the top margin is 0.
                    // A margin of 0 gives it zero height.
                    final View statusGuardView = host.statusGuard;
                    if (statusGuardView != null) {
                        ViewGroup.MarginLayoutParams lp
                                = (ViewGroup.MarginLayoutParams) statusGuardView.getLayoutParams();
                        if (lp.height != mlp.topMargin
                                || lp.leftMargin != rootInsetLeft
                                || lp.rightMargin != rootInsetRight) {
                            lp.height = mlp.topMargin;
                            lp.leftMargin = rootInsetLeft;
                            lp.rightMargin = rootInsetRight;
                            host.statusGuard.setLayoutParams(lp);
                        }
                    }
                }

                // True whenever a guard exists, even one of zero height.
                showStatusGuard = host.statusGuard != null;
                if (showStatusGuard && host.statusGuard.getVisibility() != View.VISIBLE) {
                    final View statusGuard = host.statusGuard;
                    // The colour is set only while the guard is not yet visible. The light variant
                    // is used when the window's system UI flags ask for a light status bar.
                    if ((statusGuard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {

                            statusGuard.setBackgroundColor(context2.getColor(R.color.abc_decor_view_status_guard_light));



                    } else {
                            statusGuard.setBackgroundColor(context2.getColor(R.color.abc_decor_view_status_guard));


                    }
                }


                if (!host.overlayActionMode && showStatusGuard) {
                    // Without overlay action mode, the visible guard takes the top space, so the
                    // top inset passed on is cleared.
                    newTopInset = 0;
                }
            } else {
                // reset top margin
                if (mlp.topMargin != 0) {
                    // The action mode view is hidden, so only its top margin is reset; its side
                    // margins are left as they are.
                    mlpChanged = true;
                    mlp.topMargin = 0;

                }
            }
            if (mlpChanged) {
                host.actionModeView.setLayoutParams(mlp);
            }
        }
        // Guard visibility is synced on every call: it is hidden whenever the action mode view is
        // absent or not shown.
        if (host.statusGuard != null) {

            View statusGuard = host.statusGuard;

            statusGuard.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);

        }

        if (topInset != newTopInset) {
            // The insets are rebuilt only when the top inset changed, copying left, right and
            // bottom. For example, (0, 63, 0, 48) with the guard shown becomes (0, 0, 0, 48).
            final int left = unwrapped.getSystemWindowInsets().left;
            final int right = unwrapped.getSystemWindowInsets().right;
            final int bottom = unwrapped.getSystemWindowInsets().bottom;

            WindowInsetsBuilderApi29 insetsBuilderApi29;
            // The builder is chosen from the newest SDK level down, and every option shares the
            // WindowInsetsBuilderApi29 type.
            if (Build.VERSION.SDK_INT >= 36) {
                insetsBuilderApi29 = new DefaultRequestBody(insets);
            } else if (Build.VERSION.SDK_INT >= 35) {
                insetsBuilderApi29 = new AttachmentHandler(insets);
            } else if (Build.VERSION.SDK_INT >= 34) {
                insetsBuilderApi29 = new WindowInsetsBuilderApi34(insets);
            } else if (Build.VERSION.SDK_INT >= 31) {
                insetsBuilderApi29 = new WindowInsetsBuilderApi31(insets);
            } else if (Build.VERSION.SDK_INT >= 30) {
                insetsBuilderApi29 = new WindowInsetsBuilderApi30(insets);
            } else {
                insetsBuilderApi29 = new WindowInsetsBuilderApi29(insets);
            }

            insetsBuilderApi29.setSystemWindowInsets(InsetsBox.of(left, newTopInset, right, bottom));
            insets = insetsBuilderApi29.build();

        }

        WeakHashMap views = ViewCompatHelper.views;
        // Let the view consume the insets and wrap the result if it changed them
        WindowInsets platformInsets = insets.toWindowInsets();
        // When there are no platform insets, the wrapper is returned unchanged.
        if (platformInsets != null) {
            WindowInsets applied = v.onApplyWindowInsets(platformInsets);
            // When the view's own handling changed the insets, the result is wrapped again for v;
            // otherwise the original wrapper is returned.
            if (!applied.equals(platformInsets)) {
                return WindowInsetsWrapper.toWrapper(applied, v);
            }
        }
        return insets;
    }
}

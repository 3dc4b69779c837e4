package com.melsavik.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentResultListener;

/**
 * Listener chosen by kind. Kind 23 is MainActivity's edge-to-edge content (API 35): the content
 * root is padded by the system bars and the display cutout, so nothing is drawn under them.
 */
public final class ResultListenerTypeF implements OnApplyWindowInsetsListener, FragmentResultListener {
    public final byte kind;

    public ResultListenerTypeF(byte kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The screen whose column, cell or magic box menu is open (AppState.setMenuContext sets it): kinds 0-10 hand the
     * results of the dialogs those menus open to it.
     */
    public static androidx.fragment.app.Fragment menuScreen;

    /**
     * Kinds 0-10: results of the dialogs that the grid's column and cell menus (and the magic box value's menu) open,
     * handed to the menu's screen as onActivityResult: 5 and 9 the sort dialog (28), 6 the group dialog (1), 7 the
     * magic box mark type picker (26) and 8 its rubric grid (78), as MagicBoxFragment2 reads them; the value, icon,
     * formula, file and message dialogs report with 3, as the grid's own dialogs do (GroupTabListener), and the grid
     * redraws on RESULT_OK.
     */
    @Override
    public final void onFragmentResult(String requestKey, android.os.Bundle bundle) {
        int requestCode;
        switch (kind) {
            case 5:
            case 9:
                requestCode = 28;
                break;
            case 6:
                requestCode = 1;
                break;
            case 7:
                requestCode = 26;
                break;
            case 8:
                requestCode = 78;
                break;
            default:
                requestCode = 3;
                break;
        }
        if (menuScreen != null) {
            menuScreen.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.resultIntent(bundle));
        }
    }
}

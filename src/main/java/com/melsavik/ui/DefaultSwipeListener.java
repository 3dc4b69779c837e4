/*
 * Logs ChipStyler swipe callbacks to the Android log under the tag swipe, and the mode byte fixed
 * at construction decides which of them are written. Click, start-close and start-open-with-action
 * callbacks log the same line in every mode. Dismiss, page-changed, progress and scroll-state
 * callbacks log only in mode 2 and stay silent otherwise. No state beyond the mode is kept, and
 * each callback only formats and logs its arguments.
 */
package com.melsavik.ui;

import android.util.Log;

public final class DefaultSwipeListener extends ChipStyler {
    /**
     * Only value 2 changes the output: it enables the four callbacks that otherwise return without
     * logging, while 0, 1 and any other value behave alike.
     */
    public final byte mode;

    public DefaultSwipeListener(byte b) {
        this.mode = b;
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public final void onClickBackView(int i) {
        // Every case, default included, writes the same line, so the mode has no effect here; for
        // i = 3 the log reads onClickBackView 3.
        switch (this.mode) {
            case 0:
                // String.format without a locale uses the default locale, so the digits follow the
                // device locale.
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
            case 1:
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
            case 2:
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
            case 3:
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
            case 4:
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
            case 5:
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
            default:
                Log.d("swipe", String.format("onClickBackView %d", Integer.valueOf(i)));
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public final void onClickFrontView(int i) {
        // As with back-view clicks, all branches are identical; i = 0 logs onClickFrontView 0.
        switch (this.mode) {
            case 0:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
            case 1:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
            case 2:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
            case 3:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
            case 4:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
            case 5:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
            default:
                Log.d("swipe", String.format("onClickFrontView %d", Integer.valueOf(i)));
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public void onDismiss() {
        // Only mode 2 logs; modes 0, 1 and every other value return silently.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return;
            case 2:
                Log.d("swipe", "onDismiss");
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public void onPageChanged(int i) {
        // This is logged under the label onStartOpen rather than the method name, so in mode 2 a
        // page change with i = 4 appears as onStartOpen 4.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return;
            case 2:
                Log.d("swipe", String.format("onStartOpen %d", Integer.valueOf(i)));
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public void onProgress(int i) {
        // In mode 2 the progress value is written with the label onClosed, so i = 50 gives
        // onClosed 50; all other modes log nothing.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return;
            case 2:
                Log.d("swipe", String.format("onClosed %d", Integer.valueOf(i)));
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public void onScrollStateChanged(int i) {
        // In mode 2 the new state is written with the label onOpened; other modes return at once.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return;
            case 2:
                Log.d("swipe", String.format("onOpened %d", Integer.valueOf(i)));
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public final void onStartClose(int i) {
        // This does not depend on the mode: each branch logs onStartClose with the position, so i
        // = 2 gives onStartClose 2.
        switch (this.mode) {
            case 0:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
            case 1:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
            case 2:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
            case 3:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
            case 4:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
            case 5:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
            default:
                Log.d("swipe", String.format("onStartClose %d", Integer.valueOf(i)));
                return;
        }
    }

    @Override
    // com.melsavik.ui.ChipStyler
    public final void onStartOpenWithAction(int i, int i2) {
        // Both values go into one line in every mode, so i = 1 and i2 = 5 give onStartOpen 1 -
        // action 5. Mode-2 page changes use the same label, and only the action suffix tells the
        // two apart.
        switch (this.mode) {
            case 0:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
            case 1:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
            case 2:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
            case 3:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
            case 4:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
            case 5:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
            default:
                Log.d("swipe", String.format("onStartOpen %d - action %d", Integer.valueOf(i), Integer.valueOf(i2)));
                return;
        }
    }
}

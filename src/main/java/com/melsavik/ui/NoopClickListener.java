package com.melsavik.ui;

import android.view.View;

/**
 * Click listener that does nothing: set on a backdrop or a label so that taps on it are consumed and
 * do not reach the views underneath (VideoTutorialController's background, BaseNoteEditorFragment's
 * attach-session text).
 */
public final class NoopClickListener implements View.OnClickListener {

    public NoopClickListener() {
    }

    public NoopClickListener(Object owner) {
    }

    @Override
    public final void onClick(View view) {
    }
}

package com.melsavik.ui;

import android.view.View;

public final class ToggleClickListener extends DebouncedClickListener {

    public final AnnotationGroupFragment host;
    public final byte action;

    public ToggleClickListener(AnnotationGroupFragment host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The group picker page's header rows hand the page's StateListener (GroupScreen's
        // GroupPickListener) the two hooks nothing else calls: action 0 (the right row) clears the
        // note's group, any other value (the left row) goes back to the editor. [reading: which row
        // is which is not readable; the two hooks are the page's only unused ones.]
        if (host.callback == null) {
            return;
        }
        switch (action) {
            case 0:
                host.callback.onPause();
                break;
            default:
                host.callback.onResume();
                break;
        }
    }
}

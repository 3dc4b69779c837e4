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
        // Action 0 shows the controller; any other value hides it.
        switch (action) {
            case 0:
                host.controller.show();
                break;
            default:
                host.controller.hide();
                break;
        }
    }
}

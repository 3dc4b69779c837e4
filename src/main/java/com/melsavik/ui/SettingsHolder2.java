package com.melsavik.ui;

import com.melsavik.widget.AIAttachmentsView;

/**
 * Holds the attachments view whose file copy a posted UiTask (kind 16) ends: the task clears the
 * view's busy flag so adds and removes are taken again.
 */
public final class SettingsHolder2 {
    public final AIAttachmentsView host;

    public SettingsHolder2(AIAttachmentsView host) {
        this.host = host;
    }
}

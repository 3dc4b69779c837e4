package com.melsavik.ui;

import android.Manifest;

/**
 * Holds the student files screen for its file rows (kind 1: ItemListAdapter's listener, read back as
 * host/fragment by the row menus) and answers its launchers: kind 0 the video capture (a recorded video
 * is imported as a file), kind 2 the microphone permission (granted: record audio).
 */
public final class FragmentHolder2 implements ResultCallback2 {
    public final StudentFilesFragment host;
    public final StudentFilesFragment fragment;
    public final byte kind;

    public FragmentHolder2(StudentFilesFragment fragment, byte kind) {
        this.host = fragment;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onConfirmed(Object result) {
        switch (kind) {
            case 0:
                if (((Boolean) result).booleanValue() && fragment.videoUri != null) {
                    FileAttachHelper.importFile(fragment.context, fragment, fragment.videoUri);
                }
                return;
            case 2:
                if (((Boolean) result).booleanValue()) {
                    FileAttachHelper.recordAudio(fragment);
                } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    NetworkUtils.showPermissionSettingsDialog(fragment.context, fragment);
                }
                return;
            default:
                throw new IllegalStateException("FragmentHolder2 kind " + kind + " answers no launcher");
        }
    }
}

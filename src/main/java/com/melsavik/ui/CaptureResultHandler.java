package com.melsavik.ui;

/**
 * The related files screen's video capture answer: a recorded video (at the uri the screen handed the
 * camera) is imported as a file, as the screens import a picked file.
 */
public final class CaptureResultHandler implements ResultCallback2 {
    public final RelatedFilesFragment fragment;
    public final byte kind;

    public CaptureResultHandler(RelatedFilesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (((Boolean) result).booleanValue() && fragment.videoUri != null) {
            FileAttachHelper.importFile(fragment.context, fragment, fragment.videoUri);
        }
    }
}

package com.melsavik.ui;

/**
 * Posted by dialogs from onConfigurationChanged: once the new configuration's layout has run, the
 * dialog sizes its window again (applyDialogSize). Kinds 1 GroupSortDialog, 2 StudentDialogFragment,
 * 3 GroupDialogFragment, 7 FileListScreen. Kind 9 (no target): UserProfileDialog's Microsoft sign-in failed. Other kinds have no branch yet and fail loudly.
 */
public final class ConfigChangeRunnable implements Runnable {

    public final Object target;
    public final byte kind;

    public ConfigChangeRunnable(byte kind) {
        this(null, kind);
    }

    public ConfigChangeRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            case 2:
            case 3:
            case 7:
                BaseDialogFragment dialog = (BaseDialogFragment) target;
                // The dialog may have been closed before the posted layout pass ran.
                if (dialog.isAdded() && dialog.getDialog() != null) {
                    dialog.applyDialogSize();
                }
                break;
            case 9:
                // UserProfileDialog's Microsoft sign-in task failed: the social log-in is no longer pending.
                AppFlags.initialized = false;
                break;
            default:
                throw new IllegalStateException("ConfigChangeRunnable kind " + kind + " has no branch");
        }
    }
}

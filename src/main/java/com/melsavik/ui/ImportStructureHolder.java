package com.melsavik.ui;

/**
 * The planning sessions import dialog as the target of its OK runnables (ActionRunnable3 25 saves
 * the plannings on the sessions, 24 reports the result and closes the dialog).
 */
public final class ImportStructureHolder {
    public final ImportStructureSessionsFragment fragment;

    public ImportStructureHolder(ImportStructureSessionsFragment fragment) {
        this.fragment = fragment;
    }
}

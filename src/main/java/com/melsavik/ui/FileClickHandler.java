package com.melsavik.ui;

/**
 * Kind 0: the group screen's delayed search setup (ToolbarMenuCallback posts it 100 ms later when
 * the menu is built before the searchable info was read at attach, DispatchRunnable 10): the search
 * view gets the searchable info once it is there.
 */
public final class FileClickHandler implements Runnable {
    public final GroupDetailsFragment fragment;
    public final byte kind;

    public FileClickHandler(GroupDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.fragment.searchView != null && this.fragment.searchInfo != null) {
                    this.fragment.searchView.setSearchableInfo(this.fragment.searchInfo);
                }
                return;
            default:
                throw new IllegalStateException("FileClickHandler kind " + this.kind + " has no action");
        }
    }
}

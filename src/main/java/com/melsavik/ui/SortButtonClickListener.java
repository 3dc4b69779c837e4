package com.melsavik.ui;

import android.view.View;

import java.util.Collections;
import java.util.Comparator;

/**
 * GroupSortDialog's buttons: kind 0 save (AsyncDataTask kind 18 writes the new positions, answers
 * "RequestKeySort" and closes), 1 cancel, and for the students list (mode 1) 2 the manual order
 * (the group's own order), 3 A to Z, 4 Z to A; the chosen order's line is shown under it.
 */
public final class SortButtonClickListener implements View.OnClickListener {

    public final GroupSortDialog dialog;
    public final byte kind;

    public SortButtonClickListener(GroupSortDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                new AsyncDataTask(dialog).execute();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                if (dialog.sortMode != 1) {
                    return;
                }
                dialog.studentItems.clear();
                dialog.sortItems.clear();
                dialog.sortItems.addAll(SortSpinnerListener.studentItems(dialog));
                if (kind == 3) {
                    Collections.sort(dialog.sortItems, BY_TITLE);
                } else if (kind == 4) {
                    Collections.sort(dialog.sortItems, Collections.reverseOrder(BY_TITLE));
                }
                ((View) dialog.views.lineManual).setVisibility(kind == 2 ? View.VISIBLE : View.INVISIBLE);
                ((View) dialog.views.lineAsc).setVisibility(kind == 3 ? View.VISIBLE : View.INVISIBLE);
                ((View) dialog.views.lineDesc).setVisibility(kind == 4 ? View.VISIBLE : View.INVISIBLE);
                dialog.setupSortList();
                return;
        }
    }

    /** Titles compared without case; a missing title sorts first. */
    public static final Comparator<Object> BY_TITLE = (a, b) -> {
        String first = ((SortItem) a).title != null ? ((SortItem) a).title : "";
        String second = ((SortItem) b).title != null ? ((SortItem) b).title : "";
        return first.compareToIgnoreCase(second);
    };
}

/*
 * Matches file list items whose file id equals the id of the holder's file. Objects.equals is
 * used, so two null ids also count as a match.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class IdMatchPredicate implements com.google.common.base.Predicate {
    public final byte kind;
    public final FileTransferBase holder;

    public IdMatchPredicate(FileTransferBase saveFilesViewHolder, byte kind) {
        this.kind = kind;
        this.holder = saveFilesViewHolder;
    }

    @Override
    public final boolean apply(Object fileListItem) {
        // Both branches compare the same way, so kind does not change the result.
        switch (kind) {
            case 0:
                return Objects.equals(((FileListItem) fileListItem).file.getId(), holder.file.getId());
            default:
                return Objects.equals(((FileListItem) fileListItem).file.getId(), holder.file.getId());
        }
    }
}

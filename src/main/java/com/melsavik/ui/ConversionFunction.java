package com.melsavik.ui;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Label;
import com.melsavik.model.Standard;

import java.io.IOException;

/**
 * Maps one value using source, with the conversion chosen by kind; kinds 1 to 3 load entities by
 * id.
 */
public final class ConversionFunction implements Mapper {
    public final byte kind;
    public final Object source;

    public ConversionFunction(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                String s = (String) object;
                EditorToolbarListener adjuntosBottomSheet = ((EditorToolbarListener) ((TaskRunner) ((TaskRunner) this.source).target).target);
                return new Label(adjuntosBottomSheet.fragment.item.getId(), s);
            case 1:
                FileRelation fileRelation = (FileRelation) object;
                FileDao fileDao = (FileDao) this.source;
                return (File) fileDao.load(fileRelation.getFileId());
            case 2:
                SortItem sortItem = (SortItem) object;
                ColumnConfigDao columnConfigDao = (ColumnConfigDao) this.source;
                return (ColumnConfig) columnConfigDao.load(sortItem.id);
            case 3:
                Item item = (Item) object;
                TagItemsDialog ambitSkills = (TagItemsDialog) this.source;
                return (Standard) ambitSkills.standardDao.load(item.standardId);
            case 4:
                FlagStore flagStore = (FlagStore) this.source;
                Throwable th = (Throwable) object;
                // Kind 4 logs the failure and returns null, so the error stops here.
                Log.w("FlagStore", "Failed to commit to updated flags for " + flagStore.name, th);
                return null;
            default:
                // Writes both parts of the snapshot to storage, allowing disk writes on this thread
                FlagSnapshotStore snapshotStore = (FlagSnapshotStore) this.source;
                FlagSnapshot last2 = (FlagSnapshot) object;
                ApplyOperation ambitToolbarAppBar = new ApplyOperation((byte) 19, false);
                StrictMode.ThreadPolicy ambitToolbar = StrictMode.getThreadPolicy();
                // Disk writes are allowed only for this block; the finally clause restores the
                // previous policy even when a write fails.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(ambitToolbar).permitDiskWrites().build());
                try {
                    // Each part is written under its own lock, so the primary and secondary writes
                    // are not atomic together.
                    synchronized (FlagSnapshotStore.PRIMARY_LOCK) {
                        UriStorage storage = (UriStorage) snapshotStore.storageSupplier.get();
                        Uri fileContentUri = snapshotStore.primaryUri;
                        PrimaryFlags bufferAsSize = last2.getPrimary();
                        ApplyOperation applyOperationVar = new ApplyOperation(bufferAsSize);
                        applyOperationVar.operations = new ApplyOperation[]{ambitToolbarAppBar};
                        storage.write(fileContentUri, applyOperationVar);
                        // The cached primary value changes only after its write succeeds.
                        snapshotStore.primaryValue = last2.getPrimary();
                    }
                    synchronized (FlagSnapshotStore.SECONDARY_LOCK) {
                        UriStorage storage2 = (UriStorage) snapshotStore.storageSupplier.get();
                        Uri fileContentUri2 = snapshotStore.secondaryUri;
                        SecondaryFlags bufferAsRange = last2.getSecondary();
                        ApplyOperation applyOperationVar2 = new ApplyOperation(bufferAsRange);
                        applyOperationVar2.operations = new ApplyOperation[]{ambitToolbarAppBar};
                        storage2.write(fileContentUri2, applyOperationVar2);
                        last2.getSecondary();
                    }
                    return null;
                } catch (IOException e2) {
                    // An IOException is rethrown unchecked, so a failed primary write leaves the
                    // secondary part unwritten.
                    throw new RuntimeException(e2);
                } finally {
                    StrictMode.setThreadPolicy(ambitToolbar);
                }
        }
    }
}

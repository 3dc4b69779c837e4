package com.melsavik.ui;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;

/*
 * Not built. R8 merged these library functions into ConversionFunction (the same kind byte picks
 * the role); case 4 and the default branch were moved here unchanged. They are the phenotype
 * flag store's (Play services' flags library): 4 logs a failed flag commit of a FlagStore, the
 * default writes a FlagSnapshot's primary and secondary parts to their URIs (FlagSnapshotStore,
 * UriStorage, ApplyOperation, PrimaryFlags/SecondaryFlags: none of them is in the tree). No app
 * code creates these kinds (the app's are 1 StateHolder and 2 GroupSortDialog); the served Play
 * services libraries run their own.
 */
final class ConversionFunctionLibraryCopy implements Mapper {
    public final byte kind;
    public final Object source;

    ConversionFunctionLibraryCopy(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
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

/*
 * Supplies two DataStore callbacks for a DataStoreManager, chosen by the type byte. Type 0 takes a
 * DataCorruptionException, logs a warning naming the store and the process id, and returns a fresh
 * MutablePrefs. Any other type takes a Context and returns a one-element list holding a
 * SharedPrefsMigration for the manager's name, built from static key sets.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;

public final class DataStoreHandler implements OneArgFunction {
    public final byte type;
    public final DataStoreManager manager;

    public DataStoreHandler(final DataStoreManager manager, final byte type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final Object invoke(final Object arg) {
        switch ((int) type) {

            case 0: {
                // Logs the corruption and hands back a new preferences object.
                final DataCorruptionException exception = (DataCorruptionException) arg;
                // getClass() throws NullPointerException on a null argument, so a null exception
                // is rejected before logging.
                exception.getClass();
                final String localTag = Singletons.of(DataStoreManager.class).getSimpleName();
                final int pid = android.os.Process.myPid();
                Log.w(localTag, "CorruptionException in " + manager.name + " DataStore running in process " + pid,
                        exception);
                return new MutablePrefs(true);
            }
            default: {
                final Context context = (Context) arg;
                // This is the same null check, applied to the Context.
                context.getClass();

                final String name = manager.name;
                final LinkedHashSet keys = PreferencesMigrationKeys.allKeys;
                final MigrationFunction migration = new MigrationFunction(keys, null, (byte) 4);
                final MigrationCondition condition = new MigrationCondition(3, null);
                final LinkedHashSet migrationKeys = MigrationKeys.allKeys;
                return SystemBarsController.listOf(
                        new SharedPrefsMigration(context, name, migrationKeys, migration, condition));
            }
        }
    }
}

/*
 * Runs one of four actions chosen by kind on a target given at construction. Kind 0 removes a
 * file's absolute path from RequestContext2.activeKeys while holding RequestContext2.lock. Kind 1
 * disposes the target, and kind 2 turns a PreferencesProvider's file into its absolute file after
 * checking the extension. Any other kind returns CollectionUtils2.fromStore for a ModelStore. The
 * target's class must match the kind, or the cast fails.
 */
package com.melsavik.ui;

import java.io.File;

public final class StorageTask extends FunctionImpl implements CallableTask {
    public final byte kind;
    public final Object target;

    public StorageTask(Object target, byte kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                File file = (File) target;
                synchronized (RequestContext2.lock) {
                    RequestContext2.activeKeys.remove(file.getAbsolutePath());
                }
                return UnitValue.INSTANCE;
            }
            case 1:
                ((Disposable) target).dispose();
                return UnitValue.INSTANCE;
            case 2: {
                // Resolves the preferences file, which must carry the preferences_pb extension
                File file = (File) ((PreferencesProvider) target).createInstance();
                String name = file.getName();
                String extension = "";
                int lastIndexOf = StringExtensions.lastIndexOf(name, '.', 0, 6);
                // Without a dot, the extension stays empty and fails the check. For
                // settings.preferences_pb, the text after the last dot is preferences_pb, so the
                // absolute file is returned.
                if (lastIndexOf != -1) {
                    lastIndexOf++;
                    extension = name.substring(lastIndexOf, name.length());
                }
                File absoluteFile;
                if (extension.equals("preferences_pb")) {
                    absoluteFile = file.getAbsoluteFile();
                } else {
                    ExceptionThrower.throwIllegalStateConcat("File extension for file: ", file,
                            " does not match required extension for Preferences file: preferences_pb");
                    absoluteFile = null;
                }
                return absoluteFile;
            }
            default:
                return CollectionUtils2.fromStore((ModelStore) target);
        }
    }
}

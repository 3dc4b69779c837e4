/*
 * Bundles three separate callbacks: a byte-array slicer, a converter from fetched flag
 * configurations to a FlagsSnapshot message, and a chooser between a local and a remote version.
 * The converter first copies the snapshot-level tokens, delta flag and version. It then walks each
 * configuration in order, adding one typed FlagValue per flag, followed by that configuration's
 * deleted flag names. Each builder write is preceded by copyOnWrite, which gives the builder an
 * instance it may change. The chooser only compares the two integers that the VersionSource
 * returns.
 */
package com.melsavik.ui;

import android.content.Context;

import java.util.Arrays;

public final class FlagsTranslator implements ByteRangeCopier, TaskFactory, Transformer2 {

    @Override
    public byte[] copyRange(int offset, int length, byte[] bytes) {
        // The end index is exclusive, so offset 2 with length 3 returns bytes 2, 3 and 4.
        // Arrays.copyOfRange pads with zeros past the array's end and throws when length is
        // negative.
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    @Override
    public Object transform(Source2 source) {
        // The source result must be a FlagConfigurations, or the cast throws ClassCastException.
        FlagConfigurations configurations = (FlagConfigurations) source.getResult();
        BaseFrameWriter builder = FlagsSnapshot.newBuilder();
        String snapshotToken = configurations.snapshotToken;
        builder.copyOnWrite();
        ((FlagsSnapshot) builder.instance).setSnapshotToken(snapshotToken);
        String serverToken = configurations.serverToken;
        builder.copyOnWrite();
        ((FlagsSnapshot) builder.instance).setServerToken(serverToken);
        boolean isDelta = configurations.isDelta;
        builder.copyOnWrite();
        ((FlagsSnapshot) builder.instance).setIsDelta(isDelta);
        long version = configurations.configurationVersion;
        builder.copyOnWrite();
        ((FlagsSnapshot) builder.instance).setConfigurationVersion(version);
        byte[] experimentToken = configurations.experimentToken;
        // The experiment token is optional. When it is null the field stays unset; otherwise the
        // whole array is passed, from index 0 for its full length.
        if (experimentToken != null) {
            LiteralBytes tokenBytes = ByteStringBase.copyFrom(0, experimentToken.length, experimentToken);
            builder.copyOnWrite();
            ((FlagsSnapshot) builder.instance).setExperimentToken(tokenBytes);
        }
        // Flags keep their order: all flags of the first configuration come before those of the
        // next, and each configuration's deleted names follow its own flags.
        for (FlagConfiguration configuration : configurations.configurations) {
            for (Flag flag : configuration.flags) {
                // valueType chooses which field of the flag is read: 1 long, 2 boolean, 3 double,
                // 4 string, 5 bytes. Any other value goes to throwIllegalArgument with the type in
                // its message, and null is returned if that call comes back.
                int type = flag.valueType;
                String name = flag.name;
                if (type == 1) {
                    FlagValueBuilder longBuilder = FlagValue.newBuilder();
                    longBuilder.setName(name);
                    if (type == 1) {
                        long longValue = flag.longValue;
                        longBuilder.copyOnWrite();
                        ((FlagValue) longBuilder.instance).setLongValue(longValue);
                        FlagValue value = (FlagValue) longBuilder.build();
                        builder.copyOnWrite();
                        ((FlagsSnapshot) builder.instance).addFlag(value);
                    } else {
                        BaseMessage.throwIllegalArgument("Not a long type");
                        return null;
                    }
                } else if (type == 2) {
                    FlagValueBuilder booleanBuilder = FlagValue.newBuilder();
                    booleanBuilder.setName(name);
                    if (type == 2) {
                        boolean booleanValue = flag.booleanValue;
                        booleanBuilder.copyOnWrite();
                        ((FlagValue) booleanBuilder.instance).setBooleanValue(booleanValue);
                        FlagValue value = (FlagValue) booleanBuilder.build();
                        builder.copyOnWrite();
                        ((FlagsSnapshot) builder.instance).addFlag(value);
                    } else {
                        BaseMessage.throwIllegalArgument("Not a boolean type");
                        return null;
                    }
                } else if (type == 3) {
                    FlagValueBuilder doubleBuilder = FlagValue.newBuilder();
                    doubleBuilder.setName(name);
                    if (type == 3) {
                        double doubleValue = flag.doubleValue;
                        doubleBuilder.copyOnWrite();
                        ((FlagValue) doubleBuilder.instance).setDoubleValue(doubleValue);
                        FlagValue value = (FlagValue) doubleBuilder.build();
                        builder.copyOnWrite();
                        ((FlagsSnapshot) builder.instance).addFlag(value);
                    } else {
                        BaseMessage.throwIllegalArgument("Not a double type");
                        return null;
                    }
                } else if (type == 4) {
                    FlagValueBuilder stringBuilder = FlagValue.newBuilder();
                    stringBuilder.setName(name);
                    if (type == 4) {
                        String stringValue = flag.stringValue;
                        // String and bytes values are objects and are null-checked before use; the
                        // long, boolean and double values are primitives and need no check.
                        NullChecks.checkNotNull(stringValue);
                        stringBuilder.copyOnWrite();
                        ((FlagValue) stringBuilder.instance).setStringValue(stringValue);
                        FlagValue value = (FlagValue) stringBuilder.build();
                        builder.copyOnWrite();
                        ((FlagsSnapshot) builder.instance).addFlag(value);
                    } else {
                        BaseMessage.throwIllegalArgument("Not a String type");
                        return null;
                    }
                } else if (type == 5) {
                    FlagValueBuilder bytesBuilder = FlagValue.newBuilder();
                    bytesBuilder.setName(name);
                    if (type == 5) {
                        byte[] bytesValue = flag.bytesValue;
                        NullChecks.checkNotNull(bytesValue);
                        LiteralBytes valueBytes = ByteStringBase.copyFrom(0, bytesValue.length, bytesValue);
                        bytesBuilder.copyOnWrite();
                        ((FlagValue) bytesBuilder.instance).setBytesValue(valueBytes);
                        FlagValue value = (FlagValue) bytesBuilder.build();
                        builder.copyOnWrite();
                        ((FlagsSnapshot) builder.instance).addFlag(value);
                    } else {
                        BaseMessage.throwIllegalArgument("Not a bytes type");
                        return null;
                    }
                } else {
                    BaseMessage.throwIllegalArgument("Unrecognized flag type: " + type);
                    return null;
                }
            }
            String[] deletedFlags = configuration.deletedFlags;
            // A null deletedFlags array adds nothing; an empty one adds nothing as well.
            if (deletedFlags != null) {
                for (String deletedFlag : deletedFlags) {
                    builder.copyOnWrite();
                    ((FlagsSnapshot) builder.instance).addDeletedFlag(deletedFlag);
                }
            }
        }
        return (FlagsSnapshot) builder.build();
    }

    @Override
    public VersionSelection create(Context context, String moduleId, VersionSource moduleCompatibility) {
        VersionSelection loadResult = new VersionSelection();
        loadResult.localVersion = moduleCompatibility.getLocalVersion(context, moduleId);
        loadResult.remoteVersion = moduleCompatibility.getRemoteVersion(context, moduleId, true);
        // For example, local 3 and remote 5 give 1; local 5 and remote 5 give -1; local 0 and
        // remote 2 give 1; both 0 give 0.
        int localVersion = loadResult.localVersion;
        int remoteVersion = loadResult.remoteVersion;
        // 0 when neither version exists, -1 when the local one is at least as new, else 1
        loadResult.selection =
                (localVersion == 0 && remoteVersion == 0) ? 0 : (localVersion >= remoteVersion) ? -1 : 1;
        return loadResult;
    }
}

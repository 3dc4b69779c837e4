package com.melsavik.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.StrictMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/*
 * Not built. R8 merged these library roles into SyncContext (typeTag picks the role; primary,
 * secondary and tertiary hold each role's state); they were moved here unchanged, and SyncContext
 * no longer implements RemoteCall and ResponseHandler (their interfaces):
 * - roles 13 and 11, readSnapshot, getSnapshotFile, isFileStorageEnabled and the isolatedProcess
 *   cache: Play services phenotype's flag snapshot reader (the shared-storage snapshot under the
 *   GMS data directory, else the local "phenotype" mobstore file /NAME.pb parsed as the
 *   FlagSnapshot proto, else defaults). StorageUriBuilder, PlatformChecks, FlagSnapshot,
 *   SnapshotParser, ParserDefaults, ParsedMessage, StreamUtils, BaseParser and the role-11
 *   suppliers (TokenRepository kinds 14/15) are not in the tree;
 * - accept: a Play services API's RemoteCall (binder transaction 28 carrying a name and a callback
 *   stub: ResultCallbackStub, ServiceClient, ListenerHolder are not in the tree);
 * - onResponse: Play measurement's upload response listener (AnalyticsContext.handleResponse).
 * No app code creates these roles or calls these methods (the app's are role 1, the 4.6 migration,
 * the MSAL follow-up and the formula tokenizer); the served Play services libraries run their own.
 */
final class SyncContextLibraryCopy implements RemoteCall, ResponseHandler {
    /**
     * Caches Process.isIsolated() on the first readSnapshot call. It is unsynchronized, but every
     * thread computes the same per-process value.
     */
    public static Boolean isolatedProcess;
    public final byte typeTag;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Role 13 makes tertiary the local snapshot URI in module "phenotype" with path "/" + name +
     * ".pb", so "abc" gives "/abc.pb". The capacity adds 4 for those fixed characters, and
     * readSnapshot reads this URI as its fallback.
     */
    SyncContextLibraryCopy(ExecutorHolder holder, String name) {
        this.typeTag = 13;
        this.secondary = holder;
        this.primary = name;
        Context context = holder.context;
        StorageUriBuilder uriBuilder = new StorageUriBuilder(context);
        uriBuilder.setModule("phenotype");
        int length = String.valueOf(name).length();
        uriBuilder.setPath(new StringBuilder(length + 4).append("/").append(name).append(".pb").toString());
        this.tertiary = uriBuilder.build();
    }

    @Override
    public void accept(Object client, Object taskSource) throws android.os.RemoteException {
        // The name is written before the callback binder, and changing that order changes the
        // parcel sent with code 28.
        com.google.android.gms.tasks.TaskCompletionSource source = (com.google.android.gms.tasks.TaskCompletionSource) taskSource;
        BaseProxy proxy = (BaseProxy) ((com.google.android.gms.common.internal.BaseGmsClient) client).getService();
        ResultCallbackStub callback = new ResultCallbackStub((ServiceClient) secondary, (ListenerHolder) tertiary);
        String name = (String) primary;
        Parcel parcel = proxy.obtainParcel();
        parcel.writeString(name);
        ParcelUtils.writeStrongInterface(parcel, callback);
        proxy.transact(parcel, 28);
    }

    /**
     * The url is not forwarded; primary is passed as the name and secondary as the list.
     */
    @Override
    public void onResponse(String url, int errorCode, Throwable cause, byte[] data, Map map) {
        ((AnalyticsContext) this.tertiary).handleResponse(true, errorCode, cause, data, (String) this.primary, (ArrayList) secondary, map);
    }

    // Reads the flag snapshot, preferring the copy in shared storage.
    public PositionHolder readSnapshot() {
        // Returns null when a name without '#' contains '@'. A non-null shared snapshot is
        // returned directly, and a null one falls back to the local file at tertiary.
        String name = (String) this.primary;
        ExecutorHolder holder = (ExecutorHolder) this.secondary;
        ValueSupplier storageSupplier = holder.storageSupplier;
        if (!PlatformChecks.isSupported(holder.context)) {
            FlagSnapshot defaults = FlagSnapshot.getDefaultInstance();
            FlagStatus status = new FlagStatus(3, 17);
            return new PositionHolder(defaults, status);
        }
        // An isolated process skips all file reads and gets defaults with status (3, 18).
        Boolean isolated = SyncContext.isolatedProcess;
        if (isolated == null) {
            isolated = android.os.Process.isIsolated();
            SyncContext.isolatedProcess = isolated;
        }
        if (!isolated) {
            StorageConfig config = holder.configSource.getStorageConfig();
            HashFunction hashFunction = config.hashFunction;
            StorageType type = StorageType.FILE;
            // Only the text before the first '#' is checked against the allow and block lists, so
            // "pkg#x" checks "pkg".
            int hashIndex = name.indexOf("#");
            String packageName;
            if (hashIndex < 0) {
                if (name.contains("@")) {
                    ErrorLog.report("Invalid package name: ".concat(name));
                    return null;
                }
                packageName = name;
            } else {
                packageName = name.substring(0, hashIndex);
            }
            type.getClass();
            int unavailableReason;
            // Reason 0 allows the shared read; otherwise the first failing check decides. The
            // codes are 14 feature off, 3 storage off or FILE not listed, 4 hash value 0, 5
            // missing from a non-empty allow list, and 6 blocked. An empty allow list admits every
            // package.
            if (config.featureEnabled) {
                if (config.storageEnabled && config.storageTypes.contains(type)) {
                    if (hashFunction.value() != 0) {
                        List allowedPackages = config.allowedPackages;
                        if (!allowedPackages.isEmpty() && !allowedPackages.contains(packageName)) {
                            unavailableReason = 5;
                        } else if (config.blockedPackages.contains(packageName)) {
                            unavailableReason = 6;
                        } else {
                            unavailableReason = 0;
                        }
                    } else {
                        unavailableReason = 4;
                    }
                } else {
                    unavailableReason = 3;
                }
            } else {
                unavailableReason = 14;
            }
            SnapshotResult result;
            readShared: {
                // A non-zero reason gives a null snapshot, so the local file is tried carrying
                // that reason.
                if (unavailableReason != 0) {
                    FlagStatus status = new FlagStatus(unavailableReason);
                    result = new SnapshotResult(null, status);
                } else {
                    try {
                        String dataDirectory = config.dataDirectory;
                        if (dataDirectory.isEmpty()) {
                            com.google.common.base.Optional appInfo = (com.google.common.base.Optional) holder.appInfoSupplier.get();
                            // ProtoHolder.EMPTY is non-null, so this result and the outer catch's
                            // result are returned as is and skip the local file.
                            if (!appInfo.isPresent()) {
                                StringUtils.log(Level.WARNING, holder.getLogger(), null,
                                        "Unable to get GMS application info, using defaults.");
                                FlagStatus status = new FlagStatus(3, 7);
                                result = new SnapshotResult(ProtoHolder.EMPTY, status);
                                break readShared;
                            }
                            dataDirectory = ((ApplicationInfo) appInfo.get()).dataDir;
                        }
                        String separator = File.separator;
                        String snapshotDirectory = config.snapshotDirectory;
                        int baseLength = String.valueOf(dataDirectory).length() + String.valueOf(separator).length()
                                + String.valueOf(snapshotDirectory).length();
                        String basePath = new StringBuilder(baseLength).append(dataDirectory).append(separator)
                                .append(snapshotDirectory).toString();
                        // The path is separator + D + separator + S + separator + F. D is the data
                        // directory, S the snapshot directory, and F the getSnapshotFile() of a
                        // role-11 instance built from the hash function and name.
                        SyncContext fileContext = new SyncContext(hashFunction, name);
                        Uri.Builder builder = new Uri.Builder().scheme("file");
                        String fileName = fileContext.getSnapshotFile().toString();
                        int pathLength = String.valueOf(separator).length() + basePath.length()
                                + String.valueOf(separator).length() + fileName.length();
                        Uri uri = builder.appendEncodedPath(new StringBuilder(pathLength).append(separator).append(basePath)
                                .append(separator).append(fileName).toString()).build();
                        // Disk reads are permitted only for this read. The finally restores the
                        // caller's policy even on failure, or the thread would keep the relaxed
                        // policy.
                        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                                .build());
                        try {
                            ItemReader itemReader = (ItemReader) storageSupplier.get();
                            boolean enabled = config.parserSettings.isEnabled();
                            ParserOptions parserOptions = new ParserOptions();
                            parserOptions.enabled = enabled;
                            ProtoHolder snapshot = (ProtoHolder) itemReader.read(uri, parserOptions);
                            FlagStatus status = new FlagStatus(5, 2);
                            result = new SnapshotResult(snapshot, status);
                        } catch (FileNotFoundException e) {
                            StringUtils.log(Level.INFO, holder.getLogger(), null,
                                    "Shared storage file not found for %s", name);
                            FlagStatus status = new FlagStatus(8);
                            result = new SnapshotResult(null, status);
                        } catch (com.google.protobuf.InvalidProtocolBufferException e2) {
                            StringUtils.log(Level.SEVERE, holder.getLogger(), e2,
                                    "Failed to parse snapshot from shared storage for %s", name);
                            FlagStatus status = new FlagStatus(9);
                            result = new SnapshotResult(null, status);
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy);
                        }
                    } catch (Exception e) {
                        StringUtils.log(Level.WARNING, holder.getLogger(), e,
                                "Failed to read shared file for %s", name);
                        FlagStatus status = new FlagStatus(3, 10);
                        result = new SnapshotResult(ProtoHolder.EMPTY, status);
                    }
                }
            }
            FlagStatus sharedStatus = result.status;
            ProtoHolder sharedSnapshot = result.snapshot;
            if (sharedSnapshot != null) {
                return new PositionHolder(sharedSnapshot, sharedStatus);
            }
            // The local result carries the shared-read reason as its second status value.
            int reason = sharedStatus.reason;
            PositionHolder positionHolder;
            try {
                ItemReader itemReader = (ItemReader) storageSupplier.get();
                Uri localUri = (Uri) this.tertiary;
                SnapshotParser parser = (SnapshotParser) FlagSnapshot.getDefaultInstance().dynamicMethod(7);
                com.google.protobuf.ExtensionRegistryLite emptyRegistry = com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                int recursionLimit = ParserDefaults.RECURSION_LIMIT;
                com.google.protobuf.ExtensionRegistryLite registry = com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                ParsedMessage message;
                // The stream is closed even when parsing throws.
                try (InputStream stream = StreamUtils.wrap(itemReader.open(localUri))) {
                    message = ((BaseParser) parser).parseFrom(stream, registry);
                }
                FlagSnapshot snapshot = (FlagSnapshot) message;
                FlagStatus status = new FlagStatus(4, reason);
                positionHolder = new PositionHolder(snapshot, status);
            } catch (IOException | RuntimeException e) {
                StringUtils.log(Level.INFO, holder.getLogger(), null,
                        "Unable to retrieve flag snapshot for %s, using defaults.", name);
                // If the fallback config enables FILE storage, the empty holder is returned;
                // otherwise the default FlagSnapshot.
                if (isFileStorageEnabled()) {
                    FlagStatus status = new FlagStatus(3, 16);
                    positionHolder = new PositionHolder(ProtoHolder.EMPTY, status);
                } else {
                    FlagStatus status = new FlagStatus(3, 11);
                    positionHolder = new PositionHolder(FlagSnapshot.getDefaultInstance(), status);
                }
            }
            return positionHolder;
        }
        FlagSnapshot defaults = FlagSnapshot.getDefaultInstance();
        FlagStatus status = new FlagStatus(3, 18);
        return new PositionHolder(defaults, status);
    }

    /**
     * Builds directory + "/" + fileName + ".pb"; the capacity adds 1 and 3 for the fixed parts.
     */
    public File getSnapshotFile() {
        String directory = (String) ((ValueSupplier) this.secondary).get();
        String fileName = (String) ((ValueSupplier) this.tertiary).get();
        int length = String.valueOf(directory).length() + 1 + String.valueOf(fileName).length() + 3;
        String path = PathBuilder.join(new StringBuilder(length), directory, "/", fileName, ".pb");
        return new File(path);
    }

    public boolean isFileStorageEnabled() {
        StorageConfigSource configSource = ((ExecutorHolder) this.secondary).configSource;
        StorageType type = StorageType.FILE;
        FallbackConfig fallbackConfig = configSource.getFallbackConfig();
        return fallbackConfig.isEnabled() && ((AbstractCollection) fallbackConfig.getStorageTypes()).contains(type);
    }

    /**
     * Role 11: getSnapshotFile reads secondary as the directory and tertiary as the file name.
     */
    SyncContextLibraryCopy(HashFunction hf, String str) {
        this.typeTag = 11;
        this.primary = Base64Tables.standardAlphabet;
        this.secondary = Memoizer.memoize(new TokenRepository(this, hf, (byte) 15));
        this.tertiary = Memoizer.memoize(new TokenRepository(this, str, (byte) 14));
    }
}

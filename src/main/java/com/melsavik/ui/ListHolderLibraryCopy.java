package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import com.melsavik.additio.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.MsalException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * Not built. R8 merged these library internals into ListHolder (the type byte and target pick the
 * role); they were moved here unchanged. No app code creates these roles or calls these members, and
 * the served libraries run their own:
 * - the type 11 writer (writeVarint32 ... writeStringField) and the type 13 writeMessage/writeGroup/
 *   writeGroupOrMessage: protobuf's CodedOutputByteBufferNano / CodedOutputStream writer;
 * - write (type 12): Countly/analytics LogSink over an AnalyticsContext's records;
 * - accept (type 14), get (17, 18, default): Play services TaskApiCall / Phenotype client suppliers;
 * - signal/onFailure/onResult (type 9 latch): play-services-tasks await latch;
 * - onConnectionFailed (type 7, BaseTelemetryClient): GmsClient's connection-failed forwarder;
 * - getGservicesBoolean: Gservices boolean flag read;
 * - onTabSelected/onTabArgs/onTabChanged: GoogleApiClient ConnectionManager callbacks;
 * - supportsInstallReferrer: measurement service's Play Store version check.
 */
final class ListHolderLibraryCopy
        implements
        ConnectionFailedListener, TabListener,
        CancelCallback,
        ErrorCallback,
        SignalCallback,
        ReadyCallback, Supplier3, com.google.common.base.Supplier, LogSink {

    public final byte type;
    public final Object target;

    /**
     * Type 12 keeps the context's records field, not the context itself.
     */
    public ListHolderLibraryCopy(AnalyticsContext target) {
        this.type = 12;
        this.target = target.records;
    }

    /**
     * Type 13 registers this holder as the output's owner, so writeGroup and writeGroupOrMessage
     * can pass it to nested schemas through codedOutput.owner.
     */
    public ListHolderLibraryCopy(CodedOutput target) {
        this.type = 13;
        Charset charset = ProtoInternal.charset;
        this.target = target;
        target.owner = this;
    }

    public ListHolderLibraryCopy(TokenParcelable parcelable, byte[] target) {
        this.type = 14;
        this.target = target;
    }

    /**
     * Writes 7 bits per byte, low group first, with the high bit set on every byte but the last.
     * Negative values are treated as unsigned and always take 5 bytes. Example: 300 becomes 0xAC
     * 0x02.
     */
    public void writeVarint32(int i) throws ProtoWriteException {
        int i2 = i;
        while ((i2 & -128) != 0) {
            writeRawByte((i2 & 127) | 128);
            i2 >>>= 7;
        }
        writeRawByte(i2);
    }

    /**
     * The wire type sits in the low 3 bits; field 1 with type 2 gives the single byte 0x0A.
     */
    public void writeTag(int fieldNumber, int wireType) throws ProtoWriteException {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    /**
     * Same scheme as writeVarint32 but up to 10 bytes; any negative value takes all 10.
     */
    public void writeVarint64(long j) throws ProtoWriteException {
        long j2 = j;
        while ((-128L & j2) != 0L) {
            writeRawByte((((int) j2) & 127) | 128);
            j2 >>>= 7;
        }
        writeRawByte((int) j2);
    }

    /**
     * A full buffer raises ProtoWriteException carrying position and limit, and nothing is
     * written.
     */
    public void writeRawByte(int i) throws ProtoWriteException {
        byte b = (byte) i;
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (!byteBuffer.hasRemaining()) {
            ByteBuffer byteBuffer2 = (ByteBuffer) this.target;
            throw new ProtoWriteException(byteBuffer2.position(), ((ByteBuffer) this.target).limit());
        }
        ((ByteBuffer) this.target).put(b);
    }

    /**
     * The tag and length are written before the room check. If the payload does not fit, they stay
     * in the buffer and position has already moved past them. An empty array writes only the tag
     * and a zero length.
     */
    public void writeBytesField(int fieldNumber, byte[] bytes) throws ProtoWriteException {
        writeTag(fieldNumber, 2);
        int length = bytes.length;
        writeVarint32(length);
        int index = 0;
        int i = length;
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (byteBuffer.remaining() < i) {
            ByteBuffer byteBuffer2 = (ByteBuffer) this.target;
            throw new ProtoWriteException(byteBuffer2.position(), ((ByteBuffer) this.target).limit());
        }
        ((ByteBuffer) this.target).put(bytes, index, i);
    }

    /**
     * Checked exceptions, ProtoWriteException included, escape unchecked through rethrowUnchecked,
     * so no throws clause is declared.
     */
    public void writeStringField(int i, String str) {
        try {
            ByteBuffer byteBuffer = (ByteBuffer) this.target;
            writeTag(i, 2);
            try {
                int length = str.length();
                int letras = varintSize32(length);
                // A string of n chars takes between n and 3n UTF-8 bytes. When both bounds need
                // the same prefix width, the real length needs it too. Example: 40 chars give
                // 40..120 bytes, both 1-byte prefixes. 50 chars give 50..150, which crosses 128
                // and takes the slow path.
                int length2 = str.length() * 3;
                int letra3 = varintSize32(length2);
                boolean mismoTamano2 = letras == letra3;
                // When the length prefix size is known up front, reserve it and fill it in after encoding.
                if (mismoTamano2) {
                    int position = byteBuffer.position();
                    if (byteBuffer.remaining() < letras) {
                        throw new ProtoWriteException(position + letras, byteBuffer.limit());
                    }
                    byteBuffer.position(position + letras);
                    encodeUtf8(str, byteBuffer);
                    int position2 = byteBuffer.position();
                    // Back-fill the prefix into the reserved gap. It takes exactly `letras` bytes,
                    // so it ends where the string data begins.
                    byteBuffer.position(position);
                    writeVarint32((position2 - position) - letras);
                    byteBuffer.position(position2);
                    return;
                }
                // The slow path scans the string once for its exact byte count before writing the
                // prefix.
                int length3 = utf8Length(str);
                writeVarint32(length3);
                encodeUtf8(str, byteBuffer);
            } catch (BufferOverflowException e) {
                ProtoWriteException valueOf = new ProtoWriteException(byteBuffer.position(), byteBuffer.limit());
                valueOf.initCause(e);
                throw valueOf;
            }
        } catch (Throwable arg) {
            throw rethrowUnchecked(arg);
        }
    }

    /**
     * Length-delimited: the prefix is value.size(), followed by that many bytes of value.data
     * starting at value.offset().
     */
    public void writeMessage(int fieldNumber, ListObserver value) throws CodedException {
        CodedOutput codedOutput = (CodedOutput) this.target;
        codedOutput.writeTag(fieldNumber, 2);
        codedOutput.writeLength(value.size());
        byte[] data = value.data;
        codedOutput.writeBytes(value.offset(), value.size(), data);
    }

    /**
     * Group framing is a start tag (type 3), the fields, then an end tag (type 4), with no length
     * prefix.
     */
    public void writeGroup(int i, Object obj, MessageSchemaInterface messageSchemaInterface) throws CodedException {
        CodedOutput codedOutput = (CodedOutput) this.target;
        ProtoMessage protoMessage = (ProtoMessage) obj;
        codedOutput.writeTag(i, 3);
        messageSchemaInterface.writeTo(protoMessage, codedOutput.owner);
        codedOutput.writeTag(i, 4);
    }

    /**
     * The length prefix comes before the body, so the size is needed first. -1 means not yet
     * computed; the result is stored on the message so later writes skip the schema pass. The
     * message must not change between sizing and writing.
     */
    public void writeGroupOrMessage(int i, Object obj, MessageSchemaInterface messageSchemaInterface) throws CodedException {
        CodedOutput codedOutput = (CodedOutput) this.target;
        ProtoMessage protoMessage = (ProtoMessage) obj;
        codedOutput.writeTag(i, 2);
        int cachedSize = protoMessage.getCachedSize();
        int i2 = cachedSize;
        if (cachedSize == -1) {
            int serializedSize = messageSchemaInterface.getSerializedSize(protoMessage);
            i2 = serializedSize;
            protoMessage.setCachedSize(serializedSize);
        }
        codedOutput.writeLength(i2);
        messageSchemaInterface.writeTo(protoMessage, codedOutput.owner);
    }

    @Override
    public void write(String str, int status, Throwable error, byte[] bArr, Map map) {
        ((AnalyticsContext) this.target).write(str, status, error, bArr, map);
    }

    /**
     * Parcel contents are read back in write order, so the callback binder must come before the
     * request bytes.
     */
    @Override
    public void accept(Object client, Object taskSource) {
        TaskSource source = (TaskSource) taskSource;
        ServiceClient serviceClient = (TokenServiceClient) client;
        int apiCode = TokenClient.apiCode;
        TokenParcelable callback = new TokenParcelable(source);
        ServiceProxy proxy = (TokenServiceProxy) serviceClient.getService();
        byte[] bytes = ((EncodedRequest) this.target).toByteArray();
        Parcel parcel = proxy.obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        parcel.writeByteArray(bytes);
        proxy.transact(parcel, 31);
    }

    /**
     * Type 17 wraps the binding's supplier and type 18 builds a client from a Context target.
     * Every other type expects a Supplier of a ScheduledExecutor.
     */
    @Override
    public Object get() {
        switch (this.type) {
            case 17: {
                com.google.common.base.Supplier wrap = (com.google.common.base.Supplier) ((FormulaFxBinding) this.target).supplier;
                ScheduledRefresher nalConstraints = new ScheduledRefresher(wrap);
                return new ProviderWrapper(nalConstraints);
            }
            case 18: {
                Object instance = ExecutorHolder.instance;
                TokenClient tokenClient = new TokenClient((Context) this.target, PhenotypeApiHolder.phenotypeApi, ApiScope.scope, Options.DEFAULT);
                TokenClientWrapper tokenClientWrapper = new TokenClientWrapper(tokenClient);
                return tokenClientWrapper;
            }
            default: {
                Object destroyUpdateReceiver = ((com.google.common.base.Supplier) this.target).get();
                ScheduledExecutor scheduledExecutor = (ScheduledExecutor) destroyUpdateReceiver;
                scheduledExecutor.getClass();
                ScheduleTask mutableObservers = ScheduleTask.DEFAULT;
                Task task = new Task(mutableObservers);
                // The task runs once after 10 000 ms; the returned wrapper pairs it with its
                // future.
                ScheduledFuture createResult = scheduledExecutor.executor.schedule(task, 10000L, TimeUnit.MILLISECONDS);
                DelegatingScheduledExecutor delegatingScheduledFuture = new DelegatingScheduledExecutor(task, createResult);
                return delegatingScheduledFuture;
            }
        }
    }

    /**
     * The latch starts at 1, so whichever of signal, onFailure or onResult runs first releases
     * waiters; later calls change nothing.
     */
    @Override
    public void signal() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onResult(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailedListener2) this.target).onConnectionFailed(connectionResult);
    }


    /**
     * target is the key. Only a value matching TRUE_PATTERN yields true; missing, empty,
     * false-pattern and unrecognised values all give false.
     */
    @Override
    public Object getGservicesBoolean() {
        String str = (String) this.target;
        ContentResolver contentResolver = ContextHolder.app.getContentResolver();
        Uri uri = GservicesStore.uri;
        Object lock;
        // Initialization and reading lock happen together under the class monitor; lock is then
        // handed to storeInCache.
        synchronized (GservicesStore.class) {
            GservicesStore.initialize(contentResolver);
            lock = GservicesStore.lock;
        }
        HashMap mapCache = GservicesStore.cache;
        Boolean valueToStore = Boolean.FALSE;
        Boolean valueFromCache = (Boolean) GservicesStore.lookup(mapCache, str, valueToStore);
        boolean result;
        if (valueFromCache != null) {
            result = valueFromCache;
        } else {
            String str2 = GservicesStore.queryValue(contentResolver, str);
            result = false;
            if (str2 != null && !str2.equals("")) {
                if (GservicesStore.TRUE_PATTERN.matcher(str2).matches()) {
                    valueToStore = Boolean.TRUE;
                    result = true;
                } else if (!GservicesStore.FALSE_PATTERN.matcher(str2).matches()) {
                    Log.w("Gservices", WindowUtils.concat("attempt to read gservices key ", str, " (value \"", str2, "\") as boolean"));
                    valueToStore = valueFromCache;
                }
            } else {
                valueToStore = valueFromCache;
            }
            GservicesStore.storeInCache(lock, mapCache, str, valueToStore);
        }
        return result;
    }


    /**
     * Each call flips suspended: while suspended it resumes with i, otherwise it suspends and
     * notifies the listener. The lock is released in finally even if that callback throws.
     */
    @Override
    public void onTabSelected(int i) {
        ConnectionManager connectionManager = (ConnectionManager) this.target;
        Lock lock = (Lock) connectionManager.lock;
        lock.lock();
        try {
            if (connectionManager.suspended) {
                connectionManager.suspended = false;
                ConnectionManager.resumeConnection(connectionManager, i);
            } else {
                connectionManager.suspended = true;
                ConnectionListener connectionListener = (ConnectionListener) connectionManager.listener;
                connectionListener.onConnectionSuspended(i);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The bundle is ignored; this always records SUCCESS and notifies.
     */
    @Override
    public void onTabArgs(Bundle bundle) {
        ConnectionManager connectionManager = (ConnectionManager) this.target;
        Lock lock = (Lock) connectionManager.lock;
        lock.lock();
        try {
            ConnectionResult connectionResult = ConnectionResult.SUCCESS;
            connectionManager.connectionResult = connectionResult;
            ConnectionManager.notifyResult(connectionManager);
        } finally {
            lock.unlock();
        }
    }

    /**
     * True only when the Play Store package reports version code 80837300 or later. Any lookup
     * failure is logged and gives false.
     */
    public boolean supportsInstallReferrer() {
        MeasurementService service = (MeasurementService) this.target;
        int versionCode;
        try {
            versionCode = PackageLookup.forContext(service.context).getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            ServiceLogger logger = service.logger;
            MeasurementService.ensureInitialized(logger);
            logger.warning.log(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        return versionCode >= 80837300;
    }


    /**
     * Stores the given result and notifies, both under the manager's lock.
     */
    @Override
    public void onTabChanged(final ConnectionResult connectionResult) {
        ConnectionManager connectionManager = (ConnectionManager) this.target;
        Lock lock = (Lock) connectionManager.lock;
        lock.lock();
        try {
            connectionManager.connectionResult = connectionResult;
            ConnectionManager.notifyResult(connectionManager);
        } finally {
            lock.unlock();
        }
    }
}

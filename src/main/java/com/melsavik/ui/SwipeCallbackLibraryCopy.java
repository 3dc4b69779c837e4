package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigExternal;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

/*
 * Not built. R8 merged these library internals into SwipeCallback; they were moved here unchanged.
 * No app code calls them (their callers are other library copies: ReversedList,
 * ImmutableObjectList, ItemMessage2, SettingsCache, SheetHideCallback...), and the served
 * libraries run their own:
 * - the instance part (ICallback/IListener no-op adapter, SheetHideCallback's base): appcompat's
 *   ViewPropertyAnimatorListenerAdapter;
 * - remapTag, skipField, readUnknownField, readFixed32/64, readString, readVarint32/64, readBytes:
 *   protobuf-lite's ArrayDecoders; escapeBytes: protobuf's TextFormatEscaper;
 * - checkIndex, checkBounds, outOfBoundsMessage: Guava's Preconditions;
 * - wrapExecutor, createChannel, handleCoroutineException, DEFAULT_TOKEN/NONE_STATE/PENDING_STATE:
 *   kotlinx-coroutines internals; createEnumSetProxy: kotlin's EnumEntries;
 * - failNonFiniteNumber, createNonFiniteValueException, createJsonException, throwTrailingComma,
 *   abbreviateInput, findIndex: kotlinx-serialization-json internals;
 * - ensureListenerHolders: androidx.customview's PoolingContainer.
 */
abstract class SwipeCallbackLibraryCopy implements ICallback, IListener {

    public static final TaggedToken DEFAULT_TOKEN = new TaggedToken((byte) 19);
    public static final d5 NONE_STATE = new d5("NONE", (byte) 4);
    public static final d5 PENDING_STATE = new d5("PENDING", (byte) 4);

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDismiss() {
    }

    public static Executor wrapExecutor(Executor executor, AbstractCancellableFuture cancellableContinuation) {
        executor.getClass();
        if (executor == lb0.INSTANCE) {
            return executor;
        } else {
            return new SafeExecutor(executor, cancellableContinuation);
        }
    }

    public static final int findIndex(SortedKeyTable sortedKeyTable, int i) {
        int[] iArr = sortedKeyTable.keys;
        int i2 = i + 1;
        int length = sortedKeyTable.values.length - 1;
        int i3 = 0;
        while (true) {
            if (i3 > length) {
                i2 = -i3 - 1;
                break;
            }
            int i4 = (i3 + length) >>> 1;
            int i5 = iArr[i4];
            if (i5 < i2) {
                i3 = i4 + 1;
            } else if (i5 > i2) {
                length = i4 - 1;
            } else {
                i2 = i4;
                break;
            }
        }
        return i2 >= 0 ? i2 : ~i2;
    }

    public static final void failNonFiniteNumber(DownloadCallback downloadCallback, Number number) {
        DownloadCallback.fail(downloadCallback, "Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2);
        throw null;
    }

    public static int remapTag(int tag) {
        if (tag == 0) {
            return 1;
        }
        if (tag == 1) {
            return 2;
        }
        if (tag == 2) {
            return 3;
        }
        if (tag != 3) {
            return tag != 4 ? 0 : 5;
        }
        return 4;
    }

    public static int skipField(int tag, byte[] data, int offset, int limit, hl3 registry) throws InvalidProtocolException {
        if (tag >>> 3 == 0) {
            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
        }
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType == 5) {
                            offset += 4;
                        } else {
                            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
                        }
                    } else {

                        tag = ((tag & -8) | 4);
                        int nestedTag = 0;
                        while (offset < limit) {
                            offset = readVarint32(data, offset, registry);
                            nestedTag = registry.intResult;
                            if (nestedTag == tag) {
                                break;
                            }

                            offset = skipField(nestedTag, data, offset, limit, registry);
                        }

                        if (offset > limit || nestedTag != tag) {
                            throw InvalidProtocolException.truncatedMessage();
                        }
                    }
                } else {
                    offset = readVarint32(data, offset, registry) + registry.intResult;
                }
            } else {
                offset += 8;
            }
        } else {
            offset = readVarint64(data, offset, registry);
        }
        return offset;
    }

    public static int readUnknownField(int tag, byte[] data, int offset, int limit, hs3 fields, hl3 registry) throws InvalidProtocolException {
        if (tag >>> 3 == 0) {
            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
        }
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType == 5) {
                            fields.addField(tag, readFixed32(offset, data));
                            offset += 4;
                        } else {
                            throw new InvalidProtocolException("Protocol message contained an invalid tag (zero).");
                        }
                    } else {
                        hs3 group = hs3.newInstance();

                        int endTag = ((tag & -8) | 4);
                        int nestedTag = 0;
                        while (offset < limit) {
                            offset = readVarint32(data, offset, registry);
                            nestedTag = registry.intResult;
                            if (nestedTag == endTag) {
                                break;
                            }

                            offset = readUnknownField(nestedTag, data, offset, limit, group, registry);
                        }

                        if (offset > limit || nestedTag != endTag) {
                            throw InvalidProtocolException.truncatedMessage();
                        }

                        fields.addField(tag, group);
                    }
                } else {
                    offset = readVarint32(data, offset, registry);
                    int length = registry.intResult;
                    fields.addField(tag, length == 0 ? ByteString2.EMPTY : ByteString2.copyFrom(offset, length, data));
                    offset += length;
                }
            } else {
                fields.addField(tag, readFixed64(offset, data));
                offset += 8;
            }
        } else {
            offset = readVarint64(data, offset, registry);
            fields.addField(tag, registry.longResult);
        }
        return offset;
    }


    public static int readFixed32(int offset, byte[] data) {
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8) | ((data[offset + 2] & 255) << 16) | ((data[offset + 3] & 255) << 24);
    }

    public static int readString(byte[] data, int offset, hl3 registry) throws InvalidProtocolException {
        offset = readVarint32(data, offset, registry);
        int length = registry.intResult;
        if (length == 0) {
            registry.objectResult = "";
            return offset;
        } else {
            int end = offset + length;
            if (!Utf8Processor.strategy.isValidUtf8(offset, end, data)) {
                throw new InvalidProtocolException("Protocol message had invalid UTF-8.");
            } else {
                registry.objectResult = new String(data, offset, length, ProtoUtil.UTF_8);
                return end;
            }
        }
    }
    public static int readVarint32(byte[] data, int offset, hl3 registry) {
        int nextByte = offset + 1;
        byte v = data[offset];

        if (v >= 0) {
            registry.intResult = v;
            return nextByte;
        }

        return readVarint32Slow(v, data, nextByte, registry);
    }

    public static int readVarint32Slow(int tag, byte[] data, int offset, hl3 registry) {
        int v = tag & 127;
        int nextByte = offset + 1;
        byte temp = data[offset];
        if (temp >= 0) {
            v |= temp << 7;
            registry.intResult = v;
            return nextByte;
        }

        v |= (temp & 127) << 7;
        offset = nextByte + 1;
        temp = data[nextByte];

        if (temp >= 0) {
            v |= temp << 14;
            registry.intResult = v;
            return offset;
        }

        v |= (temp & 127) << 14;
        nextByte = offset + 1;
        temp = data[offset];

        if (temp < 0) {
            v |= (temp & 127) << 21;
            offset = nextByte + 1;
            temp = data[nextByte];
        } else {
            v |= temp << 21;
            registry.intResult = v;
            return nextByte;
        }

        if (temp >= 0) {
            v |= temp << 28;
            registry.intResult = v;
            return offset;
        }

        v |= (temp & 127) << 28;

        do {
            nextByte = offset + 1;
            if (data[offset] >= 0) {
                registry.intResult = v;
                return nextByte;
            }

            offset = nextByte;
        } while (true);
    }

    public static long readFixed64(int offset, byte[] data) {
        return (data[offset] & 255L) | ((data[offset + 1] & 255L) << 8)
                | ((data[offset + 2] & 255L) << 16) | ((data[offset + 3] & 255L) << 24)
                | ((data[offset + 4] & 255L) << 32) | ((data[offset + 5] & 255L) << 40)
                | ((data[offset + 6] & 255L) << 48) | ((data[offset + 7] & 255L) << 56);
    }

    public static int readVarint64(byte[] data, int offset, hl3 registry) {
        int nextByte = offset + 1;
        long v = data[offset];
        if (v >= 0) {
            registry.longResult = v;
            return nextByte;
        }

        int position = offset + 2;
        byte current = data[nextByte];
        long result = v & 127L | ((long) (current & 127) << 7);
        int shift = 7;

        // keep reading while the previous byte has its continuation bit set
        while (current < 0) {
            current = data[position];
            shift += 7;
            result |= (long) (current & 127) << shift;
            position++;
        }

        registry.longResult = result;
        return position;
    }

    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String format;
        if (index >= 0) {
            if (size < 0) {
                ExceptionThrower.throwIllegalArgumentMessage(CommonHelpers.appendStringAndInt("negative size: ", size, new StringBuilder(String.valueOf(size).length() + 15)));
                return;
            }
            format = SystemBarsController.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            format = SystemBarsController.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(format);
    }

    public static void checkBounds(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
            throw new IndexOutOfBoundsException(((startIndex < 0) || (startIndex > size)) ? outOfBoundsMessage(startIndex, size, "start index") :
                    ((endIndex < 0) || (endIndex > size)) ? outOfBoundsMessage(endIndex, size, "end index") :
                            SystemBarsController.format("end index (%s) must not be less than start index (%s)", endIndex, startIndex));
        }
    }

    public static String outOfBoundsMessage(int index, int size, String description) {
        if (index < 0) {
            return SystemBarsController.format("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return SystemBarsController.format("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        ExceptionThrower.throwIllegalArgumentMessage(CommonHelpers.appendStringAndInt("negative size: ", size, new StringBuilder(String.valueOf(size).length() + 15)));
        return null;
    }

    public static int readBytes(byte[] data, int offset, hl3 registry) {
        offset = readVarint32(data, offset, registry);
        int length = registry.intResult;
        if (length == 0) {
            registry.objectResult = ByteString2.EMPTY;
            return offset;
        } else {
            registry.objectResult = ByteString2.copyFrom(offset, length, data);
            return offset + length;
        }
    }

    public static final InvalidJsonException createNonFiniteValueException(String output, Number number) {
        return new InvalidJsonException("Unexpected special floating-point value " + number
                + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: "
                + abbreviateInput(output, -1));
    }

    public static final InvalidJsonException createJsonException(int offset, String message, CharSequence input) {
        input.getClass();
        String fullMessage = new StringBuilder(message).append("\nJSON input: ").append((Object) abbreviateInput(input, offset)).toString();
        return new InvalidJsonException(offset >= 0 ? "Unexpected JSON token at offset " + offset + ": " + fullMessage : fullMessage);
    }

    public static final void ensureListenerHolders(View view) {
        view.getClass();
        ViewTreeSequence viewTreeSequence = new ViewTreeSequence(view, null);
        ViewTreeIterator viewTreeIterator = new ViewTreeIterator();
        viewTreeIterator.state = Predicate2.buildIterator(viewTreeSequence, viewTreeIterator, viewTreeIterator);
        while (viewTreeIterator.hasNext()) {
            View view2 = (View) viewTreeIterator.next();
            ItemListHolder listenerHolder = (ItemListHolder) view2.getTag(R.id.pooling_container_listener_holder_tag);
            if (listenerHolder == null) {
                listenerHolder = new ItemListHolder();
                view2.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder);
            }
            ArrayList items = listenerHolder.items;
            int i = items.size() - 1;
            if (-1 < i) {
                items.get(i).getClass();
                ErrorReporter.report();
                break;
            }
        }
    }


    public static final EnumSetProxy createEnumSetProxy(Enum[] enumArr) {
        enumArr.getClass();
        return new EnumSetProxy(enumArr);
    }

    public static String escapeBytes(ByteSequence byteSequence) {
        StringBuilder sb = new StringBuilder(byteSequence.size());
        for (int i = 0; i < byteSequence.size(); i++) {
            byte byteAt = byteSequence.byteAt(i);
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        switch (byteAt) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                if (byteAt < 32 || byteAt > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                    sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                    sb.append((char) ((byteAt & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) byteAt);
                                    continue;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public static final Transformer3 createChannel(ChainedTransform chainedTransform, ChainableFunction chainableFunction, int i, un bufferOverflow) {
        if ((i < 0 || i >= 2) && i != -2 || bufferOverflow != un.DROP_OLDEST) {
            return (i == 0 || i == -3) && bufferOverflow == un.SUSPEND ? chainedTransform : new ChannelImpl(chainedTransform, chainableFunction, i, bufferOverflow, (byte) 1);
        }
        return chainedTransform;
    }

    public static final void handleCoroutineException(ChainableFunction chainableFunction, Throwable th2) {
        for (ExceptionHandler handler : (Collection<ExceptionHandler>) ExceptionHandlerRegistry.handlers) {
            try {
                handler.getClass();
            } catch (Throwable th3) {
                Throwable reported;
                if (th2 == th3) {
                    reported = th2;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", th3);
                    SyncUrls.addSuppressed(reported, th2);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        try {
            SyncUrls.addSuppressed(th2, new ContinuationWrapper(chainableFunction));
        } catch (Throwable unused) {
        }
        Thread thread2 = Thread.currentThread();
        thread2.getUncaughtExceptionHandler().uncaughtException(thread2, th2);
    }

    public static final void throwTrailingComma(DownloadCallback downloadCallback, String str) {
        downloadCallback.failAt(downloadCallback.position - 1, "Trailing comma before the end of JSON ".concat(str), "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
        throw null;
    }

    public static final CharSequence abbreviateInput(CharSequence charSequence, int i10) {
        charSequence.getClass();
        String str = ".....";
        if (charSequence.length() >= 200) {
            if (i10 != -1) {
                int i11 = i10 - 30;
                int i12 = i10 + 30;
                String str2 = i11 <= 0 ? "" : ".....";
                if (i12 >= charSequence.length()) {
                    str = "";
                }
                StringBuilder sb = new StringBuilder(str2);
                if (i11 < 0) {
                    i11 = 0;
                }
                int length = charSequence.length();
                if (i12 > length) {
                    i12 = length;
                }
                sb.append(charSequence.subSequence(i11, i12).toString());
                sb.append(str);
                return sb.toString();
            }
            int length2 = charSequence.length() - 60;
            if (length2 > 0) {
                return "....." + charSequence.subSequence(length2, charSequence.length()).toString();
            }
        }
        return charSequence;
    }
}

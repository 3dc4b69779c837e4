/*
 * Holds a byte type and a target object, and serves several unrelated roles from them; each method
 * assumes a particular class for the target. Static helpers compute base-128 varint sizes, field
 * tag sizes and UTF-8 byte lengths, and encodeUtf8 writes UTF-8 into a ByteBuffer. The instance
 * callbacks forward fragment results to a dialog fragment, react to Microsoft authentication
 * outcomes on a UserProfileDialog target, and hand out distinct millisecond timestamps from an
 * ArrayList target that the byte constructor creates.
 */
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

public final class ListHolder
        implements MarkerInterface5,
        AuthenticationCallback,
        FragmentResultListener {

    /**
     * Chooses the behaviour: 3 selects the MarkTypeClickListener branch of onFragmentResult, 9
     * gets a CountDownLatch target, and the buffer constructor sets 11.
     */
    public final byte type;
    /**
     * Its runtime class must match the cast in whichever method is called, for example a
     * UserProfileDialog for the authentication callbacks, or that method throws
     * ClassCastException.
     */
    public final Object target;

    public ListHolder(byte type) {
        this.type = type;

        // Type 9 gets a latch with a count of one; every other type gets the Long history that
        // nextUniqueTimestamp needs, sized for its cap of ten.
        switch (type) {

            case 9:
                this.target = new CountDownLatch(1);
                break;
            default:
                this.target = new ArrayList<Long>(10);
                break;
        }

    }

    public ListHolder(Object target, byte type) {
        this.type = type;
        this.target = target;
    }


    public ListHolder(byte[] bytes, int size) {
        this.type = 11;
        // Covers bytes[0] to bytes[size - 1] with position 0 and limit size; a size beyond the
        // array length throws IndexOutOfBoundsException.
        this.target = ByteBuffer.wrap(bytes, 0, size);
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Little-endian order only affects multi-byte reads and writes on this buffer, not single
        // bytes.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }


    /**
     * Each mask has every bit above the low 7, 14, 21 or 28 set, so the first test that finds none
     * of them set gives the byte count. Example: 300 fails the 7-bit test because bit 8 is set,
     * but passes the 14-bit one, so it needs 2. Negative values keep the sign bit and fall through
     * to 5.
     */
    public static int varintSize32(int i) {
        if ((i & -128) == 0) {
            return 1;
        }
        if ((i & -16384) == 0) {
            return 2;
        }
        if ((-2097152 & i) == 0) {
            return 3;
        }
        if ((i & -268435456) == 0) {
            return 4;
        }
        return 5;
    }

    /**
     * Same scheme over 64 bits in steps of seven. For example, 1L << 35 fails the 35-bit mask and
     * passes the 42-bit one, giving 6. The result is 9 for values up to bit 62, and any negative
     * value needs all 10 bytes.
     */
    public static int varintSize64(long value) {
        if ((~0x7fL & value) == 0L) {
            return 1;
        }
        if ((~0x3fffL & value) == 0L) {
            return 2;
        }
        if ((~0x1fffffL & value) == 0L) {
            return 3;
        }
        if ((~0xfffffffL & value) == 0L) {
            return 4;
        }
        if ((~0x7ffffffffL & value) == 0L) {
            return 5;
        }
        if ((~0x3ffffffffffL & value) == 0L) {
            return 6;
        }
        if ((~0x1ffffffffffffL & value) == 0L) {
            return 7;
        }
        if ((~0xffffffffffffffL & value) == 0L) {
            return 8;
        }
        if ((value & 0x8000000000000000L) == 0L) {
            return 9;
        }
        return 10;
    }

    public static int computeTagSize(int fieldNumber) {
        // The field number is shifted left three bits before sizing, so field 15 gives 120 (1
        // byte) and field 16 gives 128 (2 bytes).
        return varintSize32(fieldNumber << 3);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        // Sums the tag, the varint length prefix and the UTF-8 bytes themselves: field 1 with "hé"
        // gives 1 + 1 + 3 = 5.
        int tagSize = computeTagSize(fieldNumber);
        int length = utf8Length(value);
        return varintSize32(length) + length + tagSize;
    }

    /**
     * Starts from the char count and adds the extra bytes each char needs beyond one. Example:
     * "a€" skips 'a' as ASCII, then '€' (U+20AC) adds 2, giving 4.
     */
    public static int utf8Length(CharSequence charSequence) {
        int length = charSequence.length();
        int extra = 0;
        int letras;
        // Skip the leading ASCII run, each char of which takes one byte.
        for (letras = 0; letras < length && charSequence.charAt(letras) < '\u0080'; letras++) {
        }
        int utf8Length = length;
        while (letras < length) {
            char charAt = charSequence.charAt(letras);
            if (charAt < '\u0800') {
                // (127 - c) >>> 31 is 1 exactly when c is above 127, so two-byte chars add one
                // extra byte and ASCII chars add none.
                utf8Length += (127 - charAt) >>> 31;
                letras++;
                continue;
            }
            // From the first char at or above U+0800, this inner loop finishes the whole string
            // itself, and the break below then leaves the outer loop.
            int length2 = charSequence.length();
            for (; letras < length2; letras++) {
                char charAt2 = charSequence.charAt(letras);
                if (charAt2 < '\u0800') {
                    extra += (127 - charAt2) >>> 31;
                } else {
                    // Three-byte chars add two. For a surrogate pair, the high half adds two and
                    // the low half is skipped, so the pair's two chars grow to four bytes.
                    extra += 2;
                    if ('\ud800' <= charAt2 && charAt2 <= '\udfff') {
                        int codePointAt = Character.codePointAt(charSequence, letras);
                        // codePointAt returns a lone surrogate as itself, which is below 65536, so
                        // the string is rejected.
                        if (codePointAt < 65536) {
                            throw new IllegalArgumentException("Unpaired surrogate at index " + letras);
                        }
                        letras++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // A total past Integer.MAX_VALUE wraps below the char count; the message adds 2^32 to
        // report the real length.
        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    public static void encodeUtf8(CharSequence in, ByteBuffer out) {
        try {
            // Read-only buffers are refused up front; the outer catch passes any exception on
            // unchanged.
            if (out.isReadOnly()) {
                throw new ReadOnlyBufferException();
            }
            int i = 0;
            // Array-backed buffers are written straight into the backing array, using absolute
            // indices from arrayOffset + position up to that plus remaining.
            if (out.hasArray()) {
                try {
                    byte[] array = out.array();
                    int offset = out.arrayOffset() + out.position();
                    int remaining = out.remaining();
                    int length = in.length();
                    int limit = remaining + offset;
                    // The fast path copies ASCII until the first wider char or until room runs
                    // out.
                    for (; i < length; i++) {
                        int index = i + offset;
                        if (index >= limit) {
                            break;
                        }
                        char c = in.charAt(i);
                        if (c >= '\u0080') {
                            break;
                        }
                        array[index] = (byte) c;
                    }
                    int position;
                    // Taken when the whole input was ASCII and fit.
                    if (i == length) {
                        position = offset + length;
                    } else {
                        position = offset + i;
                        for (; i < length; i++) {
                            char c = in.charAt(i);
                            // A char that finds no room for its size drops to the last branch,
                            // where position > limit - 4 throws, so any char that does not fit
                            // ends as a BufferOverflowException.
                            if (c < '\u0080' && position < limit) {
                                array[position] = (byte) c;
                                position++;
                            } else if (c < '\u0800' && position <= limit - 2) {
                                // 960 and 480 keep 0xC0 and 0xE0 in their low byte after the cast,
                                // the UTF-8 lead bits for two- and three-byte sequences; 240 does
                                // the same with 0xF0 for four bytes.
                                array[position] = (byte) ((c >>> 6) | 960);
                                array[position + 1] = (byte) ((c & 63) | 128);
                                position += 2;
                            } else {
                                if (c >= '\ud800' && '\udfff' >= c || position > limit - 3) {
                                    if (position > limit - 4) {
                                        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
                                    }
                                    int next = i + 1;
                                    if (next != in.length()) {
                                        char low = in.charAt(next);
                                        // A valid pair is written as one four-byte sequence, and i
                                        // skips the low surrogate. A high surrogate without its
                                        // low half, or a stray low surrogate, is rejected.
                                        if (Character.isSurrogatePair(c, low)) {
                                            int codePoint = Character.toCodePoint(c, low);
                                            array[position] = (byte) ((codePoint >>> 18) | 240);
                                            array[position + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                                            array[position + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
                                            array[position + 3] = (byte) ((codePoint & 63) | 128);
                                            position += 4;
                                            i = next;
                                            continue;
                                        }
                                        i = next;
                                    }
                                    i--;
                                    throw new IllegalArgumentException("Unpaired surrogate at index " + i);
                                }
                                array[position] = (byte) ((c >>> 12) | 480);
                                array[position + 1] = (byte) (((c >>> 6) & 63) | 128);
                                array[position + 2] = (byte) ((c & 63) | 128);
                                position += 3;
                            }
                        }
                    }
                    // position is an absolute array index, so the array offset is removed to give
                    // the buffer position.
                    out.position(position - out.arrayOffset());
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Index errors from writing past the limit are reported as a
                    // BufferOverflowException, with the original exception kept as its cause.
                    BufferOverflowException bufferOverflowException = new BufferOverflowException();
                    bufferOverflowException.initCause(e);
                    throw bufferOverflowException;
                }
            }
            // Buffers without an accessible array use relative put, which throws
            // BufferOverflowException itself when the buffer is full.
            int length = in.length();
            for (; i < length; i++) {
                int c = in.charAt(i);
                if (c >= 128) {
                    if (c >= 2048) {
                        // 55296 to 57343 is the surrogate range U+D800 to U+DFFF, handled the same
                        // way as in the array path.
                        if (c >= 55296 && 57343 >= c) {
                            int next = i + 1;
                            if (next != in.length()) {
                                char low = in.charAt(next);
                                if (Character.isSurrogatePair((char) c, low)) {
                                    int codePoint = Character.toCodePoint((char) c, low);
                                    out.put((byte) ((codePoint >>> 18) | 240));
                                    out.put((byte) (((codePoint >>> 12) & 63) | 128));
                                    out.put((byte) (((codePoint >>> 6) & 63) | 128));
                                    out.put((byte) ((codePoint & 63) | 128));
                                    i = next;
                                    continue;
                                }
                                i = next;
                            }
                            i--;
                            throw new IllegalArgumentException("Unpaired surrogate at index " + i);
                        }
                        out.put((byte) ((c >>> 12) | 480));
                        out.put((byte) (((c >>> 6) & 63) | 128));
                        out.put((byte) ((c & 63) | 128));
                        continue;
                    }
                    out.put((byte) ((c >>> 6) | 960));
                    // After the lead byte, c becomes the continuation byte so the shared put below
                    // writes it.
                    c = (c & 63) | 128;
                }
                out.put((byte) c);
            }
        } catch (Throwable arg) {
            throw rethrowUnchecked(arg);
        }
    }

    /**
     * Lets the catch blocks rethrow any Throwable as it is, without declaring checked types.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Type 3 forwards request code 64 to the MarkTypeClickListener's fragment; every other type
     * forwards 22 to the ValueIconClickListener's dialog. A missing "ResultCode" reads as 0.
     */
    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        switch (this.type) {
            case 3: {
                Intent intent = WindowUtils.extractIntent(bundle);

                // The target must be a MarkTypeClickListener whose holder.extraData is a
                // BaseDialogFragment; the result is replayed through that fragment's
                // onActivityResult.
                BaseDialogFragment fragment = (BaseDialogFragment) ((MarkTypeClickListener) this.target).holder.extraData;
                int requestCode = 64;

                int resultCode = bundle.getInt("ResultCode");

                fragment.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            default: {
                Intent intent = WindowUtils.extractIntent(bundle);

                // Here the target must instead be a ValueIconClickListener whose adapter.extraData
                // is the BaseDialogFragment.
                BaseDialogFragment fragment2 = (BaseDialogFragment) ((ValueIconClickListener) this.target).adapter.extraData;
                int requestCode = 22;

                int resultCode2 = bundle.getInt("ResultCode");

                fragment2.onActivityResult(requestCode, resultCode2, intent);
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        UserProfileDialog sessionController = (UserProfileDialog) this.target;
        // Each authentication outcome re-enables the Microsoft login button before anything else.
        sessionController.binding.btnLoginMicrosoft.setEnabled(true);
        sessionController.sendResultIfSocialPending();
        // Cancel, error and a null result all leave AppFlags.initialized false; only a non-null
        // success sets it to true.
        AppFlags.initialized = false;
    }

    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        UserProfileDialog sessionController = (UserProfileDialog) this.target;
        sessionController.binding.btnLoginMicrosoft.setEnabled(true);
        if (authenticationResult != null) {
            AppFlags.initialized = true;
            AppFlags session = sessionController.session;
            UserProfileDialog self = sessionController.self;
            DelayedActionRunnable delayedActionRunnable = new DelayedActionRunnable(sessionController, (byte) 2);
            ConfigChangeRunnable action = new ConfigChangeRunnable((byte) 9);
            // Fails with NullPointerException here if session is null, before the task is built.
            session.getClass();
            MicrosoftLoginTask signInTask = new MicrosoftLoginTask(session, self, authenticationResult, action, delayedActionRunnable);
            signInTask.execute();
            return;
        }
        AppFlags.initialized = false;
    }

    @Override
    public void onError(MsalException msalException) {
        ((UserProfileDialog) this.target).binding.btnLoginMicrosoft.setEnabled(true);
        AlertDialogBuilder builder = new AlertDialogBuilder(((UserProfileDialog) this.target).self, null);
        // The codes "chrome_not_installed" and "io_error" get the Chrome-specific message; every
        // other code gets the general social login error.
        if (!msalException.getErrorCode().equals("chrome_not_installed") && !msalException.getErrorCode().equals("io_error")) {

            int stringIncompleto = R.string.social_login_error;

            String messageA = ((UserProfileDialog) this.target).activity.getString(stringIncompleto);

            builder.showMessage(messageA);
        } else {
            String stringIncompleto2 = ((UserProfileDialog) this.target).activity.getString(R.string.social_login_disabled_chrome_error);

            builder.showMessage(stringIncompleto2);
        }
        ((UserProfileDialog) this.target).sendResultIfSocialPending();
        AppFlags.initialized = false;
    }

    /**
     * Returns the current time in milliseconds, bumped forward so that it differs from the
     * last (up to ten) values handed out.
     */
    public long nextUniqueTimestamp() {
        synchronized (this) {

            long currentTimeMillis = System.currentTimeMillis();
            // With more than two stored values, a clock that now reads below all of them resets
            // the history to just this value, which cannot clash with any of them.
            if (((ArrayList) this.target).size() > 2) {
                ArrayList arrayList = (ArrayList) this.target;
                long min = (Long) Collections.min(arrayList);
                if (currentTimeMillis < min) {
                    ((ArrayList) this.target).clear();
                    ((ArrayList) this.target).add(Long.valueOf(currentTimeMillis));
                    return currentTimeMillis;
                }
            }
            // Steps forward one millisecond at a time past every stored value: with 1000, 1001 and
            // 1002 stored and a clock of 1001, the result is 1003.
            while (true) {
                boolean contains = ((ArrayList) this.target).contains(Long.valueOf(currentTimeMillis));
                if (!contains) {
                    break;
                }
                currentTimeMillis++;
            }
            // Drops the oldest entries from the front until fewer than ten remain, so the history
            // never exceeds ten.
            while (true) {
                int i = ((ArrayList) this.target).size();
                if (i < 10) {
                    ((ArrayList) this.target).add(Long.valueOf(currentTimeMillis));
                    return currentTimeMillis;
                } else {
                    ((ArrayList) this.target).remove(0);
                }
            }
        }
    }

}

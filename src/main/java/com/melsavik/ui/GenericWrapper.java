/*
 * Wraps one target object whose role depends on the constructor and method used. It can hold a
 * StringBuilder that receives comma-separated ints, a direction algorithm that decides text
 * direction, a CharBuffer that receives quoted, escaped strings, an event transport for billing
 * logs, or a builder whose target is a sign-in activity to finish. kind changes behaviour only in
 * the one-argument constructor and in toString. flag is reused per role: as a first-item marker, a
 * default direction, a skip-logging marker or a done marker.
 */
package com.melsavik.ui;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.Serializable;
import java.util.Collections;

public class GenericWrapper implements ValueReceiver, CloseableHelper {
    public Object target;
    public byte kind;
    public boolean flag;

    /**
     * Kind 6 leaves target null and flag false; any other kind starts with flag true and a
     * one-element list holding null as target.
     */
    public GenericWrapper(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                return;
            default:
                this.flag = true;
                this.target = Collections.singletonList(null);
                return;
        }
    }

    /**
     * Starts with flag true, so for accept the next int is written without a leading separator.
     */
    public GenericWrapper(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = true;
    }

    /**
     * flag holds the answer isRtlSafe returns when no algorithm is set or no strong character
     * decides.
     */
    public GenericWrapper(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
        this.kind = 5;
        this.kind = 5;
        this.target = algorithm;
        this.flag = defaultIsRtl;
    }

    public GenericWrapper(LoadContext a1, SkillItemBuilder a2) {
        this.kind = 3;
        this.flag = false;
        this.target = a2;
    }

    public GenericWrapper(Serializable value, byte kind) {
        this.kind = kind;
        this.target = value;
        this.flag = false;
    }

    @Override
    public void accept(IntProducer tInstruction, int iArg) {
        StringBuilder sb = (StringBuilder) this.target;
        if (this.flag) {
            this.flag = false;
        } else {
            sb.append(", ");
        }
        sb.append(iArg);
    }

    public boolean hasFlag() {
        return this.flag;
    }

    /**
     * Scans the first start characters and stops at the first strongly directional one; null text,
     * a negative start or a start past the end goes to ErrorLog.throwIllegalArgument.
     */
    public boolean isRtlSafe(CharSequence str, int start) {
        if (str == null || start < 0 || str.length() - start < 0) {
            ErrorLog.throwIllegalArgument();
            return false;
        } else if (((DirectionAlgorithm) this.target) == null) {
            return hasFlag();
        } else {
            // State 2 means undecided, 1 left-to-right and 0 right-to-left; the loop condition
            // ends the scan as soon as state leaves 2.
            int state = 2;
            for (int i = 0; i < start && state == 2; i++) {
                byte directionality = Character.getDirectionality(str.charAt(i));
                GenericWrapper defaultDirection = TextDirectionDefaults.DEFAULT;
                switch (directionality) {
                    // 0 is DIRECTIONALITY_LEFT_TO_RIGHT, 1 and 2 are the right-to-left classes, 14
                    // and 15 the left-to-right embedding and override, and 16 and 17 the
                    // right-to-left embedding and override.
                    case 0:
                        state = 1;
                        break;
                    case 1:
                    case 2:
                        state = 0;
                        break;
                    case 14:
                    case 15:
                        state = 1;
                        break;
                    case 16:
                    case 17:
                        state = 0;
                        break;
                    default:
                        state = 2;
                        continue;
                }
            }
            // Right-to-left gives true, left-to-right gives false, and an undecided scan falls
            // back to flag.
            if (state != 0) {
                if (state != 1) {
                    return hasFlag();
                }
                return false;
            }
            return true;
        }
    }

    public void clearFlag() {
        this.flag = false;
    }

    /**
     * Grows the buffer by at least one slot before writing at size, then advances size.
     */
    public void appendChar(char ch) {
        CharBuffer buffer = (CharBuffer) this.target;
        buffer.ensureCapacity(buffer.size, 1);
        char[] c = (char[]) buffer.array;
        int i = buffer.size;
        buffer.size = i + 1;
        c[i] = ch;
    }

    public void appendQuoted(String str) {
        str.getClass();
        CharBuffer buffer = (CharBuffer) this.target;
        // Reserves room for the string plus both quotes up front, so the fast path needs no
        // further growth. With size 10 and "ab", the opening quote goes to 10, the text to 11 and
        // 12, the closing quote to 13, and size becomes 14.
        int stringLimit = str.length() + 2;
        buffer.ensureCapacity(buffer.size, stringLimit);
        char[] c1 = (char[]) buffer.array;
        int index = buffer.size;
        int start = index + 1;
        c1[index] = '\"';
        int length = str.length();
        str.getChars(0, length, c1, start);
        int end = length + start;
        // The string has been copied raw; this scan only looks for a character whose escapeFlags
        // entry is non-zero.
        for (int i = start; i < end; i++) {
            char ch = c1[i];
            byte[] bArr = JsonEscapes.escapeFlags;
            if (ch < bArr.length && bArr[ch] != 0) {
                // Found a char that needs escaping: rewrite the rest of the string escaped.
                int strLength = str.length();
                // From the first flagged character on, the rest of the string is rewritten in
                // place starting at that same position, over the raw copy.
                for (int i2 = i - start; i2 < strLength; i2++) {
                    buffer.ensureCapacity(i, 2);
                    char valueIndex = str.charAt(i2);
                    byte[] esc0Flags = JsonEscapes.escapeFlags;
                    int next;
                    if (valueIndex < esc0Flags.length) {
                        byte esc0 = esc0Flags[valueIndex];
                        if (esc0 != 0) {
                            // Flag 1 takes the full replacement text from the escapes table; any
                            // other non-zero flag is written as a backslash followed by the flag
                            // value as a char.
                            if (esc0 == 1) {
                                String str2 = JsonEscapes.escapes[valueIndex];
                                str2.getClass();
                                buffer.ensureCapacity(i, str2.length());
                                char[] c4 = (char[]) buffer.array;
                                str2.getChars(0, str2.length(), c4, i);
                                i = buffer.size = str2.length() + i;
                                continue;
                            }
                            char[] c3 = (char[]) buffer.array;
                            c3[i] = '\\';
                            c3[i + 1] = (char) esc0;
                            i += 2;
                            buffer.size = i;
                            continue;
                        }
                        char[] c5 = (char[]) buffer.array;
                        next = i + 1;
                        c5[i] = valueIndex;
                    } else {
                        char[] c6 = (char[]) buffer.array;
                        next = i + 1;
                        c6[i] = valueIndex;
                    }
                    i = next;
                }
                // Closes the quote after the escaped tail and records the final length.
                buffer.ensureCapacity(i, 1);
                ((char[]) buffer.array)[i] = '\"';
                buffer.size = i + 1;
                return;
            }
        }
        c1[end] = '\"';
        buffer.size = end + 1;
    }

    @Override
    public void receive(Object result) {
        this.flag = true;
        SkillItemBuilder a = (SkillItemBuilder) this.target;
        Void voidR = (Void) result;
        SignInHubActivity signInHubActivity = (SignInHubActivity) a.target;
        signInHubActivity.setResult(signInHubActivity.b0, signInHubActivity.c0);
        signInHubActivity.finish();
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void logBillingEvent(BillingResult billingResult) {
        // A true flag here means initialization failed, so nothing is sent.
        if (this.flag) {
            BillingLogger.warn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Sends the billing result wrapped as a default-priority event; any Throwable from sending
        // is caught and only logged, so no error reaches the caller.
        try {
            ((EventTransport) this.target).send(new PriorityEvent(billingResult, Priority.DEFAULT), new ThrowingHelper((byte) 7));
        } catch (Throwable th) {
            BillingLogger.warn("BillingLogger", "logging failed.");
        }
    }

    @Override
    public String toString() {
        // Only kind 3 delegates to the wrapped builder's toString.
        switch (this.kind) {
            case 3:
                return ((SkillItemBuilder) this.target).toString();
            default:
                return super.toString();
        }
    }
}

/*
 * Consumer whose action is chosen by the kind byte fixed at construction. Kind 0 clears a
 * Hashtable.Entry. Every other kind casts the argument to CoroutineScope and calls setFlag with a
 * value tied to that kind. Several kinds share the same value, and any kind outside 0 to 13 falls
 * through to 64.
 */
package com.melsavik.ui;

import java.util.function.Consumer;

import org.mozilla.javascript.Hashtable;

public final class FlagSetter implements Consumer {
    /**
     * Selects the branch in accept. The argument must be the type that branch casts to, or accept
     * throws ClassCastException.
     */
    public final byte kind;

    public FlagSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object object) {
        // Kind to value: 1 gives 128, 2 and 10 give 256, 3 gives 512, 4 gives 1024, 5, 6 and 8
        // give 4, 7, 9 and 11 give 0, 12 gives 8, and 13 gives 2.
        switch (this.kind) {
            case 0: {
                Hashtable.Entry entry = (Hashtable.Entry) object;
                entry.clear();
                return;
            }
            case 1: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(128);
                return;
            }
            case 2: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(256);
                return;
            }
            case 3: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(512);
                return;
            }
            case 4: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(1024);
                return;
            }
            case 5: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(4);
                return;
            }
            case 6: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(4);
                return;
            }
            case 7: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(0);
                return;
            }
            case 8: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(4);
                return;
            }
            case 9: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(0);
                return;
            }
            case 10: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(256);
                return;
            }
            case 11: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(0);
                return;
            }
            case 12: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(8);
                return;
            }
            case 13: {
                object = (CoroutineScope)object;
                ((CoroutineScope)object).setFlag(2);
                return;
            }
        }
        // Reached only for kinds that no case matches, such as 14 or any negative byte.
        object = (CoroutineScope)object;
        ((CoroutineScope)object).setFlag(64);
    }
}

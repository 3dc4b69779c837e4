/*
 * Writes the values of a repeating key through a ContextFormatter, either as one batch or as one
 * field per element, depending on nesting depth; kind 0 makes processing a no-op.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class RepeatingKeyProcessor {
    public final byte kind;

    public RepeatingKeyProcessor(byte b) {
        this.kind = b;
    }

    private final void ignore(EventTarget eventTarget, Iterator it, ContextFormatter contextFormatter) {
    }

    public final void process(EventTarget eventTarget, Iterator it, ContextFormatter contextFormatter) {
        int i = this.kind;
        switch (i) {
            case 0:
                return;
            default:
                // Any nonzero kind requires a repeating key; otherwise throwIllegalStateMessage is
                // called with "non repeating key".
                if (eventTarget.repeating) {
                    // Deeply nested values are written one field per element
                    if (!eventTarget.splitWhenDeep || ((FormatterState) FormatterState.CURRENT.get()).depth <= 20) {
                        eventTarget.appendValues(it, contextFormatter);
                        return;
                    }
                    while (it.hasNext()) {
                        String str = eventTarget.name;
                        contextFormatter.appendField(it.next(), str);
                    }
                    return;
                }
                ExceptionThrower.throwIllegalStateMessage("non repeating key");
                return;
        }
    }
}

/*
 * Consumes key-value pairs in one of two modes: mode 0 records class pairs in ClassRegistry.MAP,
 * and any other mode joins text values into a TextAppender's builder.
 */
package com.melsavik.ui;

import java.util.function.BiConsumer;

public final class PrimitiveMapConsumer implements BiConsumer
{

    public final byte kind;

    public PrimitiveMapConsumer(byte kind)
    {
        this.kind = kind;
    }

    @Override
    public final void accept(Object key, Object value)
    {
        switch (kind)
        {
        case 0:
            Class origin = (Class) key;
            Class dest = (Class) value;
            // Stores the reverse direction, value class to key class, and skips a class paired
            // with itself.
            if(!origin.equals(dest))
            {
                ClassRegistry.MAP.put(dest, origin);
            }
            break;
        default:
            TextAppender txt = (TextAppender) key;
            CharSequence value2 = (CharSequence) value;

            DialogUtils.checkNotNull(txt.builder);

            // While pending is set the separator is skipped, then pending is cleared, so starting
            // with pending set, values "a" and "b" give "a", separator, "b".
            if(!txt.pending)
            {
                txt.builder.append(txt.separator);
            }

            txt.builder.append((Object) value2);
            txt.pending = false;
        }
    }
}

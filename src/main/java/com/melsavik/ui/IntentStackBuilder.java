/*
 * Holds one of three kinds of item source, chosen by the constructor and recorded in kind. Kind 2
 * is an intent list built for a Context, kind 0 is an Iterable filtered by a Guava Predicate, and
 * kind 1 is a TaskResult whose factory makes an iterator from a string. iterator and toString
 * branch on kind. createPendingIntent casts items to an intent list, which fits only the
 * Context-built kind.
 */
package com.melsavik.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStackBuilder implements Iterable
{
    /**
     * Kept untyped so each kind can store its own source: an ArrayList, an Iterable or a String.
     */
    public final Object items;
    public final byte kind;
    /**
     * Holds a Context, Predicate or TaskResult depending on kind, and each use casts it back.
     */
    public final Object owner;

    public IntentStackBuilder(final Context owner) {
        this.kind = 2;
        this.items = new ArrayList();
        this.owner = owner;
    }

    public PendingIntent createPendingIntent(final int n, final int n2) {
        final ArrayList<Intent> list = (ArrayList<Intent>)this.items;
        if (!list.isEmpty()) {
            final Intent[] array = (Intent[])list.toArray(new Intent[0]);
            // Only the first intent gets the extra flags, and copying it first leaves the stored
            // intent unchanged.
            array[0] = new Intent(array[0]).addFlags(268484608);
            // n is the request code and n2 the PendingIntent flags; both are passed straight
            // through, with no options bundle.
            return PendingIntent.getActivities((Context)this.owner, n, array, n2, null);
        }
        // An empty list is handed to the exception helper instead of building a PendingIntent.
        ExceptionThrower.throwIllegalStateMessage("No intents added to TaskStackBuilder; cannot getPendingIntent");
        return null;
    }
    
    @Override
    public final Iterator iterator() {
        final byte kind = this.kind;
        final Object owner = this.owner;
        final Object items = this.items;
        switch (kind) {
            // Kind 2, and any value other than 0 or 1, iterates the stored list directly.
            default: {
                return ((ArrayList)items).iterator();
            }
            case 1: {
                return ((IteratorFactory)((TaskResult)owner).factory).createIterator((TaskResult)owner, (String)items);
            }
            case 0: {
                // The getClass calls throw on a null iterator or predicate before they are wrapped
                // in the filtering adapter.
                final Iterator iterator = ((Iterable)items).iterator();
                final com.google.common.base.Predicate filterPredicate = (com.google.common.base.Predicate)owner;
                iterator.getClass();
                filterPredicate.getClass();
                return new IteratorAdapter(iterator, filterPredicate);
            }
        }
    }
    
    @Override
    public String toString() {
        final byte kind = this.kind;
        // n is 1 only before the first element, so the separator goes only between elements; an
        // empty source gives "[]".
        int n = 1;
        switch (kind) {
            default: {
                // Kind 2 has no custom text and uses Object's default toString.
                return super.toString();
            }
            case 0: {
                final Iterator iterator = this.iterator();
                final StringBuilder sb = new StringBuilder("[");
                while (iterator.hasNext()) {
                    if (n == 0) {
                        sb.append(", ");
                    }
                    sb.append(iterator.next());
                    n = 0;
                }
                sb.append(']');
                return sb.toString();
            }
            case 1: {
                // Kind 1 passes the joining to SeparatorJoiner with ", " between items, inside
                // brackets.
                final SeparatorJoiner separatorJoiner = new SeparatorJoiner(", ", (byte) 3);
                final StringBuilder sb2 = new StringBuilder();
                sb2.append('[');
                separatorJoiner.appendTo(sb2, this.iterator());
                sb2.append(']');
                return sb2.toString();
            }
        }
    }

    public IntentStackBuilder(final Iterable items, final com.google.common.base.Predicate owner) {
        this.kind = 0;
        this.items = items;
        this.owner = owner;
    }

    public IntentStackBuilder(final TaskResult owner, final String items) {
        this.kind = 1;
        this.items = items;
        this.owner = owner;
    }
}

/*
 * Holds one value whose type depends on the constructor used and the kind tag: dialog parameters,
 * a connection result, a list, bytes, a char array or a heap of Recyclable entries. Each method
 * casts value to the type it needs, so calling a method on the wrong kind fails with
 * ClassCastException. The text methods ensureCapacity, append, recycle and toString share value
 * and size as a growable char buffer. siftUp and remove keep value as a 1-based binary heap
 * ordered by timestamp, with size as the last used slot. build turns dialog parameters into a
 * ThemedAlertDialog.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import java.util.ArrayList;
import java.util.Arrays;

public final class CharBuffer {
    /**
     * Only toString reads kind; kind 3 makes it render the first size chars of value.
     */
    public final byte kind;
    public Object value;
    /**
     * Meaning varies with use: the dialog theme resource for build, the used char count for the
     * text methods, or the index of the last filled heap slot, where slot 0 is unused.
     */
    public int size;

    // Constructor principal: init minimal
    public CharBuffer(byte kind) {
        this.kind = kind;
    }

    // Constructor: Context; resuelve el tema del dialogo
    public CharBuffer(Context ctx) {
        this((byte) 0);
        // The theme is resolved from 0 first, and that result is resolved once more for the
        // wrapper context; the first result is kept in size and handed to ThemedAlertDialog by
        // build.
        int themeRes = ThemedAlertDialog.resolveDialogTheme(ctx, 0);
        ContextThemeWrapper themed = new ContextThemeWrapper(
                ctx,
                ThemedAlertDialog.resolveDialogTheme(ctx, themeRes)
        );
        this.value = new DialogParams(themed);
        this.size = themeRes;
    }

    // Constructor: ConnectionResult + size
    public CharBuffer(ConnectionResult result, int size) {
        this((byte) 7);
        Checks.checkNotNull(result);
        this.value = result;
        this.size = size;
    }

    // Constructor: ArrayList
    public CharBuffer(ArrayList list) {
        this((byte) 6);
        this.value = list;
    }

    // Constructor: byte[] + size
    public CharBuffer(byte[] data, int size) {
        this((byte) 5);
        this.value = data;
        this.size = size;
    }

    /** Construye el dialogo a partir de los parametros. */
    public ThemedAlertDialog build() {
        // Valid only after the Context constructor, which stores DialogParams in value and the
        // theme in size.
        DialogParams builder = (DialogParams) value;
        ThemedAlertDialog dialog = new ThemedAlertDialog(builder.context, size);
        View titleView  = builder.customTitleView;
        DialogController param = dialog.controller;

        // A custom title view replaces both the title text and the icon; those two are applied
        // only when no custom view is set.
        if (titleView != null) {
            param.customTitleView = titleView;
        } else {
            if (builder.title != null) {
                param.title = builder.title;

                // If the controller's title view is still null, only the title field is set.
                if (param.titleView != null) {
                    ((TextView) param.titleView).setText(builder.title);
                }
            }
            if (builder.icon != null) {
                param.icon = builder.icon;

                if (param.iconView != null) {
                    ((ImageView) param.iconView).setVisibility(View.VISIBLE);
                    ((ImageView) param.iconView).setImageDrawable(builder.icon);
                }
            }
        }

        // The list view is inflated and wired only when an adapter was supplied; single-choice
        // mode picks the single-choice item layout instead of the plain one.
        if (builder.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView)
                    builder.inflater.inflate(param.listLayout, null);
            int layout = builder.isSingleChoice
                    ? param.singleChoiceItemLayout
                    : param.listItemLayout;
            ListAdapter adapter = (builder.adapter != null)
                    ? builder.adapter
                    : new CheckedItemAdapter(builder.context, layout, android.R.id.text1, null);
            param.adapter = adapter;
            param.checkedItem = builder.checkedItem;

            if (builder.onClickListener != null) {
                listView.setOnItemClickListener(new ChipItemClickListener(builder, param, (byte) 0));
            }
            if (builder.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE, so at most one item can be checked at a time.
                listView.setChoiceMode(1);
            }
            param.listView = listView;
        }

        // Every built dialog is cancelable by back and by touching outside, and has no cancel or
        // dismiss listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);

        if (builder.onKeyListener != null) {
            dialog.setOnKeyListener(builder.onKeyListener);
        }
        return dialog;
    }

    // expandir buffer char
    public void ensureCapacity(int origLen, int extraChars) {
        // Grows only when the array length is not above the needed size, and then to the larger of
        // needed and twice origLen. Example: length 12, origLen 10, extraChars 3 gives needed 13
        // and newCap 20, so value becomes a 20-char copy.
        int needed = origLen + extraChars;
        char[] old = (char[]) value;
        if (old.length <= needed) {
            int newCap = origLen * 2;
            if (needed < newCap) {
                needed = newCap;
            }
            value = Arrays.copyOf(old, needed);
        }
    }

    public void siftUp(int index, Recyclable entry) {
        while (true) {
            // Slot 1 is the root, so a parent index of 0 ends the climb; for example, index 6 has
            // parent 3, then 1.
            int parentIndex = (index >> 1);
            if (parentIndex == 0) {
                break;
            }

            Recyclable parent = ((Recyclable[]) value)[parentIndex];
            parent.getClass();
            long timeDiff = entry.timestamp - parent.timestamp;

            // Stops once entry's timestamp is not below its parent's, so earlier timestamps stay
            // nearer the root.
            if (Comparisons.compareLongs(0L, timeDiff) <= 0) {
                break;
            }

            // The parent moves down into the hole, and its index field is updated, which remove
            // relies on to locate entries.
            parent.index = index;
            ((Recyclable[]) value)[index] = parent;

            index = parentIndex;
        }

        ((Recyclable[]) value)[index] = entry;
        entry.index = index;
    }

    public void recycle() {
        // Returns the char array to a shared pool; locking the pool guards refCount, the total
        // number of chars pooled, together with the store.
        LazyState pool = LazyState.INSTANCE;
        char[] chars = (char[]) value;

        pool.getClass();
        chars.getClass();

        synchronized (pool) {
            int capacity = chars.length;
            int current = pool.refCount;

            // An array that would bring the total to maxTotalChars or beyond is not kept. Example:
            // limit 100, 90 pooled, array of 16 gives 106, so it is dropped.
            if (capacity + current < CharPoolLimits.maxTotalChars) {
                pool.refCount = current + capacity;
                pool.store.addLast(chars);
            }
        }
    }

    public void remove(Recyclable entry) {
        // Index -1 marks an entry that is not in the heap; such a call ends in the "Failed
        // requirement." exception.
        int removeIndex = entry.index;

        if (removeIndex != -1) {

            int currentSize = size;
            Recyclable[] heap = (Recyclable[]) value;

            // The last filled slot will fill the removed entry's hole, and the heap shrinks by one
            // before any sifting, so the vacated slot is never visited.
            Recyclable last = heap[currentSize];
            last.getClass();

            entry.index = -1;

            heap[currentSize] = null;

            size = currentSize - 1;

            // Removing the last slot itself needs no repair.
            if (entry == last) {
                return;
            }

            long removeTime = entry.timestamp;

            long timeDiff = last.timestamp - removeTime;
            // On equal timestamps, last simply fills the hole; if last is later, it sifts down; if
            // earlier, it sifts up.
            int cmp = Comparisons.compareLongs(0L, timeDiff);

            if (cmp == 0) {
                heap[removeIndex] = last;
                last.index = removeIndex;
                return;
            }

            if (cmp < 0) {
                int i = removeIndex;

                while (true) {
                    int left = (i << 1);
                    int right = left + 1;

                    int maxIndex = size;
                    Recyclable target;

                    if (right <= maxIndex) {
                        Recyclable leftNode = heap[left];
                        leftNode.getClass();

                        Recyclable rightNode = heap[right];
                        rightNode.getClass();

                        long diff = rightNode.timestamp - leftNode.timestamp;
                        int subCmp = Comparisons.compareLongs(0L, diff);

                        // Picks the child with the smaller timestamp, taking the right one on a
                        // tie.
                        target = (subCmp >= 0) ? rightNode : leftNode;
                    } else {
                        // No children means i is a leaf, so the sift stops there.
                        if (left > maxIndex) {
                            break;
                        }
                        target = heap[left];
                        target.getClass();
                    }

                    long tLast = last.timestamp;
                    long diff = target.timestamp - tLast;
                    int targetCmp = Comparisons.compareLongs(0L, diff);

                    // Stops once the chosen child is not earlier than last; otherwise that child
                    // moves up into slot i and the walk continues from its old slot.
                    if (targetCmp <= 0) {
                        break;
                    }

                    int targetIndex = target.index;
                    target.index = i;
                    heap[i] = target;

                    i = targetIndex;
                }

                heap[i] = last;
                last.index = i;
                return;
            }

            siftUp(removeIndex, last);
            return;
        }

        ExceptionThrower.throwIllegalArgumentMessage("Failed requirement.");
    }

    public synchronized void setLength(int length) {
        // Lengths of 15 or below are ignored and leave size unchanged.
        if (length > 15) {
            size = length;
        }
    }

    public void append(String txt) {
        txt.getClass();

        int added = txt.length();
        // An empty string returns before any capacity check.
        if (added == 0) {
            return;
        }

        // Example: size 4 and "abc" copy chars into slots 4 to 6 and set size to 7.
        int original = size;
        ensureCapacity(original, added);

        char[] buffer = (char[]) value;
        txt.getChars(0, txt.length(), buffer, original);

        size = original + added;
    }

    @Override
    public String toString() {
        // Other kinds fall back to Object.toString.
        switch (kind) {
            case 3:
                return new String((char[]) value, 0, size);
            default:
                return super.toString();
        }
    }
}

/*
 * Adapts a list of AssociatedColumnItem rows for a list view. Each row shows the item name, a
 * checkbox for its active flag and a numeric text field for its description, all tinted with the
 * adapter's color. Click and check listeners are set from outside and find their item through the
 * position stored as a tag on the checkbox, the text field and the row tag. pendingChanges holds
 * item and text pairs that applyPendingChanges writes back to the items.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class CheckableItemAdapter extends BaseListAdapter {
    public CheckedChangeListener checkChangeListener;
    public View.OnClickListener clickListener;
    public int color;
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final boolean readOnly;
    /**
     * Holds pairs of AssociatedColumnItem and new description text; applying them does not clear
     * the list.
     */
    public final ArrayList pendingChanges = new ArrayList();

    public CheckableItemAdapter(Context context, ArrayList arrayList, boolean z) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = arrayList;
        this.readOnly = z;
    }

    public final void applyPendingChanges() {
        ArrayList arrayList = this.pendingChanges;
        // Reversing in place means the earliest queued pair for an item is applied last and wins:
        // queuing (A,"1") and then (A,"2") leaves A with "1". The reversal persists, so a second
        // call applies the pairs in the original order.
        Collections.reverse(arrayList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            ((AssociatedColumnItem) pair.first).setDescription((String) pair.second);
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Ids are just positions, so they change when items move.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AssociatedColumnItem associatedColumnItem = (AssociatedColumnItem) this.items.get(i);
        // A new row is inflated on every call, so its listeners and tags are set fresh each time.
        AssociatedColumnRowViews bindingInflate = AssociatedColumnRowViews.inflate(this.inflater);
        TypefaceTextView typefaceTextView = (TypefaceTextView) bindingInflate.title;
        CheckBox checkBox = (CheckBox) bindingInflate.checkBox;
        FrameLayout frameLayout = (FrameLayout) bindingInflate.root;
        ItemTag itemTag = new ItemTag();
        ((TypefaceTextView) bindingInflate.subtitle).setVisibility(View.GONE);
        frameLayout.setOnClickListener(this.clickListener);
        frameLayout.setLongClickable(false);
        EditText editText = (EditText) bindingInflate.editText;
        editText.addTextChangedListener(new RowValueWatcher(this, editText, (byte) 1));
        editText.setFilters(new InputFilter[]{new NumberInputFilter((byte) 1)});
        frameLayout.setTag(itemTag);
        // The position tag lets listeners map an edited field or a toggled checkbox back to its
        // item.
        editText.setTag(Integer.valueOf(i));
        // A null item leaves the row blank apart from the listeners and tags set above.
        if (associatedColumnItem != null) {
            itemTag.position = i;
            typefaceTextView.setText(associatedColumnItem.name);
            typefaceTextView.setVisibility(View.VISIBLE);
            ((View) bindingInflate.colorBar).setBackgroundColor(this.color);
            checkBox.setTag(Integer.valueOf(i));
            checkBox.setChecked(associatedColumnItem.active);
            checkBox.setOnCheckedChangeListener(this.checkChangeListener);
            // Read-only mode disables both the checkbox and the text field.
            boolean z = !this.readOnly;
            checkBox.setEnabled(z);
            Drawable drawableMutate = checkBox.getBackground();
            if (drawableMutate != null) {
                // mutate gives this checkbox its own drawable state, so the color filter doesn't
                // tint other views that share the same background.
                drawableMutate.mutate().setColorFilter(this.color, PorterDuff.Mode.MULTIPLY);
            }
            editText.setText(associatedColumnItem.description);
            editText.setEnabled(z);
            LinearLayout linearLayout = (LinearLayout) bindingInflate.details;
            // The details layout is shown only while the item is active.
            if (associatedColumnItem.active) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            // A disabled item overrides the read-only setting: its controls are off, its text is
            // darkened, the overlay is faded to 60% opacity and row clicks are removed.
            if (associatedColumnItem.disabled) {
                checkBox.setEnabled(false);
                editText.setEnabled(false);
                typefaceTextView.setTextColor(this.context.getColor(R.color.additio_new_black));
                editText.setTextColor(this.context.getColor(R.color.additio_new_black));
                ((FrameLayout) bindingInflate.overlay).setAlpha(0.6f);
                frameLayout.setOnClickListener(null);
            }
        }
        return frameLayout;
    }

    @Override // android.widget.ListAdapter
    public final boolean isEnabled(int i) {
        return true;
    }
}

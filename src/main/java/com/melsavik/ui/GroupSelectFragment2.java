/*
 * Shows a checkable list of the current tab's columns with a select-all box tinted in the group's
 * colour. onCreate reads the optional serialized "Group" argument. onCreateView inflates the
 * layout, wires the adapter, item clicks and checkbox listeners, applies the colour, and then
 * calls refreshItems. refreshItems does nothing until selection is set; it then refills the shared
 * items list from selection.columns, syncs the select-all box and posts a UiTask on the main
 * looper.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;

import java.util.ArrayList;

public class GroupSelectFragment2 extends BaseFragment {

    public MultiModeAdapter adapter;

    public final GroupCheckListener checkedListener = new GroupCheckListener(this, (byte) 0);
    public Context context;

    public final GroupCheckListener adapterListener = new GroupCheckListener(this, (byte) 1);
    public Group group;

    public PagerGroupCopyBinding binding;

    public FragmentHost2 navigator;
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher((byte) 4);
    public LinearLayout rootLayout;
    /**
     * Handed to the adapter in onCreateView; refreshItems clears and refills this same list before
     * notifying the adapter.
     */
    public final ArrayList items = new ArrayList();
    public TabItem selection;
    public final GroupSelectFragment2 groupSelectFragment = this;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GroupSelectFragment2 groupSelectFragment2 = this.groupSelectFragment;
        if (groupSelectFragment2.getArguments() != null && groupSelectFragment2.getArguments().containsKey("Group")) {
            this.group = (Group) this.groupSelectFragment.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = getActivity().getApplicationContext();
        binding = PagerGroupCopyBinding.inflateColumns(layoutInflater, viewGroup);
        rootLayout = binding.root;
        binding.selectAllBox.setOnCheckedChangeListener(checkedListener);

        this.adapter = new MultiModeAdapter(this.context, this.items);
        this.adapter.secondary = this.adapterListener;
        this.binding.tabList.setAdapter(this.adapter);
        this.binding.tabList.setOnItemClickListener(this.itemClickListener);

        // The listener is detached so that setChecked(false) does not fire checkedListener;
        // refreshItems guards its own update the same way.
        this.binding.selectAllBox.setOnCheckedChangeListener(null);
        this.binding.selectAllBox.setChecked(false);
        this.binding.selectAllBox.setOnCheckedChangeListener(this.checkedListener);

        // Falls back to the app red when no group was passed. Color.parseColor throws
        // IllegalArgumentException on a malformed group hex string.
        int accent_color_lamp=this.context.getColor(R.color.additio_red);

        if (this.group!=null) {
            accent_color_lamp = Color.parseColor(this.group.getColorHex());
        }
        this.binding.selectAllText.setTextColor(accent_color_lamp);

        Drawable backgroundDrawable = binding.selectAllBox.getBackground();
        if (backgroundDrawable != null) {
            // mutate() keeps the multiply filter from spreading to other views that share this
            // drawable's state.
            Drawable wrappedDrawable = backgroundDrawable.mutate();
            wrappedDrawable.setColorFilter(accent_color_lamp, PorterDuff.Mode.MULTIPLY);
        }


        refreshItems();
        return rootLayout;
    }

    public final void refreshItems() {
        items.clear();
        if (this.selection != null) {
            items.addAll(this.selection.columns);
            this.adapter.notifyDataSetChanged();
            this.binding.selectAllBox.setOnCheckedChangeListener(null);
            // Checked only when the count from CategoryItem.countSelected equals the column count:
            // 3 of 3 checks the box, 2 of 3 clears it.
            this.binding.selectAllBox.setChecked(CategoryItem.countSelected(items) == this.selection.columns.size());
            this.binding.selectAllBox.setOnCheckedChangeListener(this.checkedListener);
            new Handler(Looper.getMainLooper()).post(new UiTask(this, (byte) 0));
        }
    }
}
